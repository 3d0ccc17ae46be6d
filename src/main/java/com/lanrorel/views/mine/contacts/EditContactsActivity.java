/*
 * Lets the user rename an existing emergency contact while its phone number stays read-only.
 * initData fills both fields from a ContactsBean passed under "edit_name". setListener blocks
 * typing in the phone field and ties the save button's enabled state to the name field being
 * non-empty. Tapping save sends the contact id with the new name; success closes the screen, and
 * failure keeps it open and shows the server message. A touch that starts while either field has
 * focus hides the soft keyboard and clears that focus.
 */
package com.lanrorel.views.mine.contacts;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.framework.util.KeyboardUtils;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.ContactsBean;
import com.lanrorel.params.EditContactNameParams;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.umeng.analytics.MobclickAgent;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class EditContactsActivity extends BaseSimpleActivity {

    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.edt_edit_contacts_name)
    EditText edtEditContactsName;
    @BindView(R.id.edt_edit_contacts_phone)
    EditText edtEditContactsPhone;
    @BindView(R.id.btn_edit_contacts_add)
    Button btnEditContactsAdd;
    /**
     * Contact being edited; its id picks the record to rename.
     */
    private ContactsBean contactsBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_contacts;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1),0);

        tvIncludeTitle.setText("编辑紧急联系人");
        tvIncludeRight.setVisibility(View.GONE);
        // The caller must supply a ContactsBean under "edit_name"; otherwise contactsBean is null
        // and the next line throws.
        contactsBean = (ContactsBean)getIntent().getSerializableExtra("edit_name");
        edtEditContactsName.setText(contactsBean.getName());
        edtEditContactsPhone.setText(contactsBean.getPhone());
    }

    @Override
    protected void setListener() {
        // With no key listener the phone field still shows its number but ignores keyboard input.
        edtEditContactsPhone.setKeyListener(null);

        edtEditContactsName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: deleting the last character leaves length 0 and disables save; typing
                // any one character, even a space, enables it again.
                if (s.length()<=0){
                    btnEditContactsAdd.setEnabled(false);
                }else {
                    btnEditContactsAdd.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick({R.id.iv_include_back, R.id.btn_edit_contacts_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.btn_edit_contacts_add:
                editContactsName();
                break;
            default:
                break;
        }
    }

    /**
     * 修改联系人姓名
     */
    private void editContactsName() {
        showLoading("修改中...");
        EditContactNameParams params = new EditContactNameParams();
        params.setId(contactsBean.getId());
        // The name is sent exactly as typed, with no trimming.
        params.setName(edtEditContactsName.getText().toString());
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject result, String jsonString) {
                // The screen closes only after a successful rename, right after the loading
                // indicator is dismissed.
                ToastUtils.showToast(EditContactsActivity.this,"修改成功");
                dismissLoading();
                doBack();
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject result, String retType, String retMsg) throws Exception{
                dismissLoading();
                // On error the screen stays open with the entered name, so the user can retry.
                ToastUtils.showToast(EditContactsActivity.this,retMsg);

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the start of a touch is checked, so a single tap hides the keyboard once rather
        // than on every move event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (KeyboardUtils.isEditTextWithId(currentFocus, hideSoftByEditViewIds())) {
                KeyboardUtils.hideKeyboardFromActivity(this);
                KeyboardUtils.clearFocusById(currentFocus, hideSoftByEditViewIds());
            }
        }
        // The event is still passed on, so a tap on the save button both hides the keyboard and
        // performs the click.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns a new array on each call; both fields count, even though the phone field accepts no
     * typing.
     */
    private int[] hideSoftByEditViewIds() {
        return new int[]{
                R.id.edt_edit_contacts_name, R.id.edt_edit_contacts_phone
        };
    }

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
