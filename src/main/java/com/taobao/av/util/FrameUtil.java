/*
 * Rotates raw camera frames into separate buffers: NV21 frames by 90 or 270 degrees into a newly
 * allocated array, and planar YUV420 by 90 degrees into a caller's buffer while swapping the U and
 * V planes. Each method walks the full-size Y plane column by column from the bottom row up, then
 * does the same for the quarter-size chroma, writing the output sequentially.
 */
package com.taobao.av.util;

public class FrameUtil {

	public static byte[] NV21Rotate90(byte[] src, int imagewidth, int imageheight) { 
		// dst is the same size as src: a width*height Y plane followed by interleaved VU pairs,
		// with the output imageheight wide and imagewidth tall.
		byte[] dst = new byte[src.length]; 
		int index = 0; 

		// 旋转y通道的数据 
		int row_source = (imageheight - 1) * imagewidth; 
		for (int col_target = 0; col_target < imagewidth; col_target++) {  
			int row_temp = 0 + row_source + col_target;
			for (int row_target = imageheight -1; row_target >=0; row_target--) { 
				dst[index] = src[row_temp]; 
				index++; 		
				row_temp -= imagewidth; 
			} 
		} 

		// 旋转uv通道的数据 
		row_source = imagewidth * imageheight - imagewidth + imagewidth * (imageheight >> 1); 
		for (int col_target = 0; col_target < imagewidth; col_target+=2) {
			int row_temp = 0 + row_source + col_target ; 
			for (int row_target = (imageheight >> 1) - 1; row_target >= 0; row_target--) {
				dst[index] = src[row_temp]; 
				index++; 
				dst[index] = src[row_temp + 1]; 
				index ++; 
				row_temp -= imagewidth; 
			} 
		} 

		return dst; 
	} 

	public static  byte[] NV21Rotate270(byte[] src, int imagewidth, int imageheight) {
		byte[] dst = new byte[src.length];
		int row_base = 0;
		int row_temp = 0;
		int index = 0;

		// 旋转y通道的数据
		row_base = imagewidth * imageheight;
		// Rotates 270 degrees; col_target counts from width down to 1, so the first read index is
		// row_base - 1, the last byte of the last Y row.
		for (int col_target = imagewidth; col_target > 0; col_target--) {
			row_temp = col_target - 1 + row_base - imagewidth;
			for (int row_target = imageheight - 1; row_target >= 0; row_target--) {
				dst[index] = src[row_temp];
				index++;
				row_temp -= imagewidth;
			}
		}

		// 旋转uv通道的数据
		row_base = imagewidth * imageheight
				+ imagewidth * ((imageheight >> 1) - 1);
		// Columns go from the rightmost VU pair leftwards, each one read from the last chroma row
		// upwards.
		for (int col_target = imagewidth - 2; col_target >= 0; col_target -= 2) {
			row_temp = col_target + row_base;
			for (int row_target = (imageheight >> 1) - 1; row_target >= 0; row_target--) {
				dst[index] = src[row_temp];
				index++;
				dst[index] = src[row_temp + 1];
				index++;
				row_temp -= imagewidth;
			}
		}

		return dst;
	}

	public  void YUV420pR90AndCuv(byte[] src, byte[] dst, int src_width, int src_height) {

		// 定义变量
		int i, j;
		int rowIndex;
		int cowIndex = 0;
		int width = src_width;
		int height = src_height;
		int uIndex = width * height;
		// Plane offsets for I420: U starts after the width*height bytes of Y, and V starts a
		// quarter of that later; dst must hold the full frame.
		int vIndex = uIndex + (uIndex >> 2);

		// 旋转Y
		rowIndex = 0;
		for (i = 0; i < src_width; i++) {
			cowIndex = width * (height - 1) + i; 
			for (j = height - 1; j >= 0; j--) {
				dst[rowIndex] = src[cowIndex];
				rowIndex++;
				cowIndex -= width;
			}
		}

		// 旋转U、V，并交换两者的位置
		int u_width = width >> 1;
		int u_height = height >> 1;
		int uvSize = uIndex >> 2;
		cowIndex = uIndex + u_width * (u_height - 1); 
		int v_cowIndex = vIndex + u_width * (u_height - 1); 
		for (i = 0; i < u_width; i++) {
			int rowIndex_temp = cowIndex + i;
			int vv_rowIndex_temp = v_cowIndex + i;
			for (j = u_height - 1; j >= 0; j--) {
				// Chroma output continues where the Y output ended; src V goes into the first
				// chroma slot and src U goes uvSize bytes later, which swaps the planes while
				// rotating.
				dst[rowIndex] = src[vv_rowIndex_temp];
				dst[rowIndex + uvSize] = src[rowIndex_temp];
				rowIndex_temp -= u_width;
				vv_rowIndex_temp -= u_width;
				rowIndex++;
			}
		}
	}

}
