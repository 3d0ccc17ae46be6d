/*
 * Shows one read-only screen of the signed-in practitioner's details. initData sets the header,
 * shows a loading indicator and starts a single network request. The success callback parses the
 * response JSON into a CounselorInfoBean, fills the text views and then makes the scroll view
 * visible. Both callbacks first check whether the activity is finishing before they touch the UI.
 * The resume and pause hooks report to Umeng analytics.
 */
package com.lanrorel.views.mine.userinfo;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.CounselorInfoBean;
import com.lanrorel.params.GetCounselorInfoParams;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.umeng.analytics.MobclickAgent;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The base class supplies the layout id hook, initData and setListener, along with the loading,
 * toast, back and status-bar helpers used here.
 */
public class CounselorInfoActivity extends BaseSimpleActivity {


  /**
   * The container is set visible only once every field has been filled from the response.
   */
  @BindView(R.id.sv_counselor)
  ScrollView svCounselor;
  @BindView(R.id.tv_include_title)
  TextView tvIncludeTitle;
  @BindView(R.id.tv_include_right)
  TextView tvIncludeRight;
  @BindView(R.id.tv_counselor_name)
  TextView tvCounselorName;
  @BindView(R.id.tv_counselor_sexy)
  TextView tvCounselorSexy;
  @BindView(R.id.tv_counselor_qualificationState)
  TextView tvCounselorQualificationState;
  @BindView(R.id.tv_counselor_code1)
  TextView tvCounselorCode1;
  @BindView(R.id.tv_counselor_practiceState)
  TextView tvCounselorPracticeState;
  @BindView(R.id.tv_counselor_code2)
  TextView tvCounselorCode2;
  @BindView(R.id.tv_counselor_time)
  TextView tvCounselorTime;
  @BindView(R.id.tv_counselor_serviceScope)
  TextView tvCounselorServiceScope;
  @BindView(R.id.tv_counselor_workArea)
  TextView tvCounselorWorkArea;
  @BindView(R.id.tv_counselor_company)
  TextView tvCounselorCompany;

  @Override
  protected int getContentViewId() {
    return R.layout.activity_counselor_info;
  }

  /**
   * The loading indicator is shown before the request is made, and both callbacks dismiss it.
   */
  @Override
  protected void initData() {
    setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
    tvIncludeTitle.setText("从业者信息");
    // This screen is read-only, so the shared header's right-hand action is hidden.
    tvIncludeRight.setVisibility(View.GONE);
    showLoading("加载中...");
    getCounselorInfo();

  }

  @Override
  protected void setListener() {

  }

  @OnClick(R.id.iv_include_back)
  public void onViewClicked() {
    doBack();
  }

  /**
   * 查看顾问信息
   */
  private void getCounselorInfo(){
    MtopFactory.request(new GetCounselorInfoParams(), new MtopInfoCallback() {
      @Override
      public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
        // Skipping the update when the activity is finishing avoids writing to views of a screen
        // that is already closing.
        if (!isFinishing()) {
          dismissLoading();
          CounselorInfoBean counselorInfoBean = JSON.parseObject(s, CounselorInfoBean.class);
          tvCounselorName.setText(counselorInfoBean.getName());
          tvCounselorSexy.setText(counselorInfoBean.getGender());
          tvCounselorCode1.setText(counselorInfoBean.getQualificationCertificate());
          tvCounselorQualificationState.setText(counselorInfoBean.getQualificationState());
          tvCounselorCode2.setText(counselorInfoBean.getPracticeCertificate());
          tvCounselorPracticeState.setText(counselorInfoBean.getPracticeState());
          // Only the deadline gets a label prefix in code. For a deadline value "2030-01-01" the
          // text reads "有效截止日期  2030-01-01", with two spaces.
          tvCounselorTime.setText("有效截止日期  " + counselorInfoBean.getDeadline());
          tvCounselorServiceScope.setText(counselorInfoBean.getServiceScope());
          tvCounselorWorkArea.setText(counselorInfoBean.getWorkArea());
          tvCounselorCompany.setText(counselorInfoBean.getCompany());
          svCounselor.setVisibility(View.VISIBLE);
        }
      }

      // s1 is the text shown to the user, so a failed request leaves the details hidden and shows
      // only a toast.
      @Override
      public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s,
          String s1) throws Exception {
        if (!isFinishing()){
          dismissLoading();
          toast(s1);
        }
      }
    });
  }

  //umeng
  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }
}
