/*
 * Gathers static helpers around the legacy android.hardware.Camera API: finding and opening a
 * camera by facing, turning sensor and display rotation into a preview orientation, and picking
 * preview sizes, frame rates, focus, white-balance and flash settings on a Camera.Parameters. The
 * choose* methods only pick from the device's supported lists, and the set* and setup* methods
 * write that pick into the Parameters object, which takes effect only once applied with
 * Camera.setParameters. getSurfaceToPreviewDataTransform builds a Matrix that maps surface
 * coordinates into rotated, possibly mirrored preview-data coordinates.
 */
package com.taobao.av.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraHelper {

	/**
	 * Returns the index of the first camera whose CameraInfo.facing equals wantFacing, or -1 when
	 * none matches or the device reports no cameras; openCameraByFacing and hasCameraFacing both
	 * build on this.
	 */
	public static int findCameraByFacing(int wantFacing) {
		int camId = -1;
		
		int count = Camera.getNumberOfCameras();
		for (int i=0; i<count; i++) {
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(i, cameraInfo);
			
			if (cameraInfo.facing == wantFacing) {
				camId = i;
				break;
			}
		}
		
		return camId;
	}
	
	public static Camera openCamera(int camId) {
		Camera camera = null;
		
		// Any Throwable from Camera.open is swallowed, so callers get null instead of an exception
		// and must null-check the result.
		try {
			camera = Camera.open(camId);
		} catch (Throwable ne) {
		}
		
		return camera;
	}

	public static Camera openCameraByFacing(int wantFacing) {
		int camId = findCameraByFacing(wantFacing);
		// A negative id means no camera faces that way, and returning here avoids calling
		// Camera.open with -1.
		if (camId < 0) {
			return null;
		}
		
		return openCamera(camId);
	}
	
	public static boolean hasCameraFacing(int wantFacing) {
		int camId = findCameraByFacing(wantFacing);
		return (camId >= 0);
	}

	public int getCameraRotation(int cameraId){
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, cameraInfo);
		return cameraInfo.orientation;
	}

	/**
	 * Only a front-facing camera counts as mirrored.
	 */
	public boolean getCameraMirrored(int cameraId){
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, cameraInfo);
		return cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
	}
	
	public static int getDisplayRotation(Context context) {
		int rotation = 0;
		
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		int rotationEnum = wm.getDefaultDisplay().getRotation();
		// Converts the Surface.ROTATION_* constant into degrees; any other value leaves the result
		// at 0.
		switch (rotationEnum) {
		case Surface.ROTATION_0:
			rotation = 0;
			break;
			
		case Surface.ROTATION_90:
			rotation = 90;
			break;
			
		case Surface.ROTATION_180:
			rotation = 180;
			break;
			
		case Surface.ROTATION_270:
			rotation = 270;
			break;
		}
		
		return rotation;
	}

	public static int getCameraDisplayOrientation(int displayRotation, Camera.CameraInfo cameraInfo) {
		int result = 0;
		
	    // Front cameras add the display rotation and then negate the sum, while back cameras
	    // subtract it, with +360 keeping the value non-negative before the modulo. For example, a
	    // front camera with orientation 270 and display 90 gives (270+90)%360=0 and then 0, and a
	    // back camera with orientation 90 and display 270 gives (90-270+360)%360=180.
	    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
	        result = (cameraInfo.orientation + displayRotation) % 360;
	        result = (360 - result) % 360;  // compensate the mirror
	    } else {  // back-facing
	        result = (cameraInfo.orientation - displayRotation + 360) % 360;
	    }
		
		return result;
	}
	
	public static int getCameraDisplayOrientation(Context context, Camera.CameraInfo cameraInfo) {
		int displayRotation = getDisplayRotation(context);
		return getCameraDisplayOrientation(displayRotation, cameraInfo);
	}

	public static void setCameraDisplayOrientation(Context context, Camera camera, Camera.CameraInfo cameraInfo) {
		int displayOrientation = getCameraDisplayOrientation(context, cameraInfo);
        camera.setDisplayOrientation(displayOrientation);
	}

	/**
	 * Looks up CameraInfo by cameraId, so cameraId must be the id that the given camera was opened
	 * with.
	 */
	public static void setCameraDisplayOrientation(Context context, int cameraId, Camera camera) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		setCameraDisplayOrientation(context, camera, info);
	}

	@SuppressWarnings("deprecation")
	public static int getFacingBackDegrees(Activity activity, int cam_id) {
		int degrees = 270;// 前置默认为270
		// Every id other than the one SystemUtil.getCameraFacingFront() returns uses the
		// back-camera formula, sensor orientation minus display degrees plus 360, mod 360;
		// orientation 90 with the display at ROTATION_0 gives 90.
		if (cam_id != SystemUtil.getCameraFacingFront()) { // 更新可以打开的后置角度
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(cam_id, info);
			int rotation = activity.getWindowManager().getDefaultDisplay()
					.getRotation();
			int fDegrees = 0;
			switch (rotation) {
			case Surface.ROTATION_0:
				fDegrees = 0;
				break;
			case Surface.ROTATION_90:
				fDegrees = 90;
				break;
			case Surface.ROTATION_180:
				fDegrees = 180;
				break;
			case Surface.ROTATION_270:
				fDegrees = 270;
				break;
			}

			degrees = (info.orientation - fDegrees + 360) % 360;
		}
		return degrees;
	}

	public static Camera.Size choosePreviewSizeByProfile(Camera.Parameters param, int videoWidth, int videoHeight) {
		Camera.Size selectedSize = null;
		List<Camera.Size> sizes = param.getSupportedPreviewSizes();
		// Only an exact width and height match counts, and the first match in the supported list
		// wins; otherwise the result is null.
		for (Camera.Size s : sizes) {
			if (s.width == videoWidth && s.height == videoHeight) {
				selectedSize = s;
				break;
			}
		}
		
		return selectedSize;
	}
	
	public static Camera.Size[] choosePreviewSize(Camera.Parameters param, int videoWidth, int videoHeight) {
		List<Camera.Size> sizes = param.getSupportedPreviewSizes();
        List<Camera.Size> filteredSize = new ArrayList<Camera.Size>();
        // Keeps sizes at least as large as the request in both dimensions, drops square ones, and
        // sorts by pixel area ascending. For a 640x480 request with 1280x720, 640x480, 480x480 and
        // 320x240 supported, the result is 640x480 then 1280x720; an empty array means nothing
        // qualified.
        for(Camera.Size s : sizes){
            if(s.width >= videoWidth && s.height >= videoHeight) {
            	if (s.height != s.width) {
            		filteredSize.add(s);
            	}
            }
        }
        Camera.Size[] sizeArray = filteredSize.toArray(new Camera.Size[0]);
        Arrays.sort(sizeArray, new Comparator<Camera.Size>() {
			@Override
			public int compare(Camera.Size s0, Camera.Size s1) {
				return s0.width * s0.height - s1.width * s1.height;
			}
        });
        
        return sizeArray;
	}

    @SuppressLint("NewApi")
	public static Camera.Size choosePreviewSizeByUser(Camera.Parameters param, int videoWidth, int videoHeight) {
        Camera.Size selectedSize = null;
		List<Camera.Size> sizes = null;

        // getSupportedVideoSizes exists only from Honeycomb on and can return null, and in that
        // case the preview sizes are filtered and ordered the same way as in choosePreviewSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            sizes = param.getSupportedVideoSizes();
        }

		if (sizes == null) {
			sizes = param.getSupportedPreviewSizes();
		}

		if (sizes != null) {
			List<Camera.Size> filteredSize = new ArrayList<Camera.Size>();
	        for(Camera.Size s : sizes){
	            if(s.width >= videoWidth && s.height >= videoHeight) {
	            	if( s.height != s.width ) {
	            		filteredSize.add(s);
	            	}
	            }
	        }
	        Camera.Size[] sizeArray = filteredSize.toArray(new Camera.Size[0]);
	        Arrays.sort(sizeArray, new Comparator<Camera.Size>() {
				@Override
				public int compare(Camera.Size s0, Camera.Size s1) {
					return s0.width * s0.height - s1.width * s1.height;
				}
	        });
	        
	        // Smallest qualifying size; stays null when no size meets the requested width and
	        // height.
	        if (sizeArray.length > 0) {
	        	selectedSize = sizeArray[0];
	        }
		}
        
        return selectedSize;
	}
	
	@SuppressLint("NewApi")
	public static void setupAutoBalanceLock(Camera.Parameters param) {
        // Each setup method sets its flag only when both the API level and the device report
        // support, so on other devices the Parameters are left as they were.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        	if (param.isAutoWhiteBalanceLockSupported()) {
        		param.setAutoWhiteBalanceLock(true);
        	}
        }
	}

	@SuppressLint("NewApi")
	public static void setupVideoStabilization(Camera.Parameters param) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
        	if (param.isVideoStabilizationSupported()) {
        		param.setVideoStabilization(true);
        	}
        }
	}
    
    public static void setupCameraSurface(SurfaceHolder holder) {
		// Older releases need push-buffer surfaces for a camera preview; from Honeycomb on the
		// type is set automatically, so nothing is done.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
    }

	public static void setPreviewFrameRate5(Camera.Parameters param, final int fps) {
		List<Integer> fpsList = param.getSupportedPreviewFrameRates();
		// Orders the supported rates so the one closest to fps comes first: the score is minus the
		// distance, sorted high to low. For fps 30 and rates 15, 24 and 30 the scores are -15, -6
		// and 0, so 30 is chosen; an empty list makes get(0) throw.
		Collections.sort(fpsList, new Comparator<Integer>() {
			private int getScore(int rate) {
				return -Math.abs(rate-fps);
			}

			@Override
			public int compare(Integer i1, Integer i2) {
				return getScore(i2) - getScore(i1);
			}
		});
		int selected_fps = fpsList.get(0);
		param.setPreviewFrameRate(selected_fps);
	}
	
	public static void setPreviewFrameRate9(Camera.Parameters param, final int fps) {
		List<int[]> fpsList = param.getSupportedPreviewFpsRange();
		Collections.sort(fpsList, new Comparator<int[]>() {

			// A range containing fps scores fps minus its width, so the narrowest containing range
			// ranks highest; a range wholly above scores minus its minimum and one wholly below
			// scores minus its maximum. With fps 30000, [30000,30000] scores 30000, [15000,30000]
			// scores 15000 and [7000,60000] scores -23000.
			private int getScore(int[] range) {
				int score;
				if (range[0] > fps) {
					score = -range[0];
				} else if (range[1] < fps) {
					score = -range[1];
				} else {
					score = fps;
					score -= (range[1] - range[0]);
				}

				return score;
			}

			@Override
			public int compare(int[] range1, int[] range2) {
				int score1 = getScore(range1);
				int score2 = getScore(range2);
				return score2 - score1;
			}

		});
		int[] selected_range = fpsList.get(0);
		param.setPreviewFpsRange(selected_range[0], selected_range[1]);
	}
	
	public static void setPreviewFrameRate(Camera.Parameters param, int fps) {
		// Fps ranges from getSupportedPreviewFpsRange are scaled by 1000, so 30 fps is matched as
		// 30000. The single-rate setter always runs, and the range setter also runs on API 9 and
		// later.
		int fpsRange = fps * 1000;
		setPreviewFrameRate5(param, fps);
		if (Build.VERSION.SDK_INT >= 9) {
			setPreviewFrameRate9(param, fpsRange);
		}
	}

	public static String findString(List<String> list, String... s) {
		String result_str = null;
		// Candidates are tried in argument order, so earlier arguments have priority; the result
		// is null when none of them is in the list.
		for (String item_str: s) {
			if (list.contains(item_str)) {
				result_str = item_str;
				break;
			}
		}
		
		return result_str;
	}
	
	public static String chooseFocusMode(Camera.Parameters param) {
		List<String> focusModes = param.getSupportedFocusModes();
		// Prefers continuous video focus, then continuous picture, then plain auto; when the
		// device offers none of these the result is null and setFocusMode leaves the mode
		// untouched.
		return findString(focusModes, 
				Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
				Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
				Camera.Parameters.FOCUS_MODE_AUTO);
	}

	public static String setFocusMode(Camera.Parameters param) {
		String selected_focus = chooseFocusMode(param);
		if (selected_focus != null) {
			param.setFocusMode(selected_focus);
		}
		
		return selected_focus;
	}
	
	// Sets the focus area if the device supports at least one.
	@TargetApi(14)
	public static void setFocusArea(Camera.Parameters param, Rect bounds) {
		if (Build.VERSION.SDK_INT >= 14) {
			// The single area's weight of 1 only matters relative to other areas, and bounds are
			// expected in the camera's -1000..1000 focus-area coordinates.
			Camera.Area rect = new Camera.Area(bounds, 1);
			if (param.getMaxNumFocusAreas() >= 1) {
				List<Camera.Area> rectArray = Arrays.asList(new Camera.Area[] { rect });
				param.setFocusAreas(rectArray);
			}
		}
	}

	public static String chooseFlashlightMode(Camera.Parameters param, boolean want_on) {
		String selected_mode = null;
		
		List<String> flashModes = param.getSupportedFlashModes();
		// A null list from getSupportedFlashModes yields null, which isFlashlightSupported treats
		// as no flash. Turning on prefers torch, then on, red-eye and auto; turning off prefers
		// off, then auto.
		if (flashModes != null) {
			if (want_on) {
				selected_mode = findString(flashModes, 
		                Camera.Parameters.FLASH_MODE_TORCH,
		                Camera.Parameters.FLASH_MODE_ON,
		                Camera.Parameters.FLASH_MODE_RED_EYE,
		                Camera.Parameters.FLASH_MODE_AUTO);
			} else {
				selected_mode = findString(flashModes,
		                Camera.Parameters.FLASH_MODE_OFF,
		                Camera.Parameters.FLASH_MODE_AUTO);
			}
		}
		
		return selected_mode;
	}

	public static boolean isFlashlightSupported(Camera.Parameters param) {
		String selected_mode = chooseFlashlightMode(param, true);
		return (selected_mode != null);
	}

	public static String setFlashlightMode(Camera.Parameters param, boolean want_on) {
		String selected_mode = chooseFlashlightMode(param, want_on);
		if (selected_mode != null) {
			param.setFlashMode(selected_mode);
		}
		
		return selected_mode;
	}

	public static boolean getFlashlightOn(Camera.Parameters param) {
		String cur_mode = param.getFlashMode();
		// Any mode other than off, auto included, counts as on; a null mode counts as off.
		return (cur_mode != null) && !cur_mode.equals(Camera.Parameters.FLASH_MODE_OFF);
	}

	public static void getSurfaceToPreviewDataTransform(Matrix transform,
			int rotation, // clockwise
			int facing, 
			int width, int height
	) {
		// Half extents used to move the centre to the origin and then back.
		float fWidth = width / 2.0f;
		float fHeight = height / 2.0f;
		transform.reset();

		// For 90 and 270 the source space is height wide and width tall, so centring uses the
		// swapped halves. With width 1280, height 720 and rotation 90, the point (360, 640) goes
		// to (0, 0), stays there under the rotation, and then lands at (640, 360), the centre of
		// the 1280x720 data.
		switch (rotation) {
		case 270:
		case 90:
			transform.setTranslate(-fHeight, -fWidth);
			break;

		default:
			transform.setTranslate(-fWidth, -fHeight);
			break;
		}

		// 变换到Portraint视窗
		transform.postRotate(-rotation);

		// 如果有水平翻转的需求(前置摄像头)
		if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			transform.postScale(-1.0f, 1.0f);
		}

		// 变换到视窗中点
		transform.postTranslate(fWidth, fHeight);
	}

}
