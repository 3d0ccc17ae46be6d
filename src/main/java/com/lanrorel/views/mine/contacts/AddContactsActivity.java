/*
 * Screen for adding an emergency contact: the user types or imports a name and phone number,
 * requests an SMS code, and sends all three to the server. Three text watchers keep the add button
 * disabled until the code reaches 6 characters and the phone 11, with a name entered. Getting a
 * code starts a 60-second countdown on a background thread. That thread posts messages to a
 * Handler, which updates the resend text on the UI thread. Importing first asks for the contacts
 * permission, then lets the user pick a contact and copies its name and first phone number into
 * the fields.
 */
package com.lanrorel.views.mine.contacts;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.params.ContactsSendCode;
import com.lanrorel.params.CreatContactParams;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.umeng.analytics.MobclickAgent;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;
import kr.co.namee.permissiongen.PermissionGen;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 说明：添加紧急联系人
 */

public class AddContactsActivity extends BaseSimpleActivity {
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.tv_add_contacts_content)
    TextView tvAddContactsContent;
    @BindView(R.id.edt_add_contacts_name)
    EditText edtAddContactsName;
    @BindView(R.id.ll_add_contacts_from)
    LinearLayout llAddContactsFrom;
    @BindView(R.id.edt_add_contacts_phone)
    EditText edtAddContactsPhone;
    @BindView(R.id.edt_add_contacts_code)
    EditText edtAddContactsCode;
    @BindView(R.id.tv_regist_line)
    TextView tvRegistLine;
    @BindView(R.id.tv_add_contacts_getcode)
    TextView tvAddContactsGetcode;
    @BindView(R.id.btn_add_contacts_add)
    Button btnAddContactsAdd;
    @BindView(R.id.ll_add_contacts_content2)
    LinearLayout llAddContactsContent2;
    /**
     * Seconds left on the resend countdown. The thread in timeLimit decrements it; handler reads
     * it, and sets it back to TIME_LIMIT when the countdown ends.
     */
    private int mTime = 60;
    /**
     * The value mTime returns to after each countdown, so every resend waits 60 seconds.
     */
    private static final int TIME_LIMIT = 60;
    /**
     * Message codes the countdown thread sends to handler: TIME_START on each tick, and TIME_STOP
     * once at the end.
     */
    private static final int TIME_START = 2;
    private static final int TIME_STOP = 3;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_contacts;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);

        tvIncludeTitle.setText("添加紧急联系人");
        tvIncludeRight.setVisibility(View.GONE);

        btnAddContactsAdd.setTextColor(getResources().getColor(R.color.unenble_text));
        // The add button starts disabled; only the text watchers below enable it, once all three
        // fields meet their length rules.
        btnAddContactsAdd.setEnabled(false);
    }

    @Override
    protected void setListener() {
        // All three watchers re-check every field on each edit, so the button always reflects the
        // latest value of whichever field changed. The field being edited is read from
        // charSequence, the other two from their EditText.
        edtAddContactsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: a code of "123456", a phone of 11 characters and a non-empty name
                // enable the button; deleting one code digit disables it again.
                if (charSequence.length() == 6 && edtAddContactsPhone.getText().toString().length() == 11 && edtAddContactsName.getText().toString().length() > 0) {
                    btnAddContactsAdd.setEnabled(true);
                    btnAddContactsAdd.setTextColor(getResources().getColor(R.color.bg_white));
                } else {
                    btnAddContactsAdd.setEnabled(false);
                    btnAddContactsAdd.setTextColor(getResources().getColor(R.color.unenble_text));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edtAddContactsName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // For this watcher, the name being typed must be longer than one character before
                // the button is enabled.
                if (charSequence.length() > 1 && edtAddContactsPhone.getText().toString().length() == 11 && edtAddContactsCode.getText().toString().length() == 6) {
                    btnAddContactsAdd.setEnabled(true);
                    btnAddContactsAdd.setTextColor(getResources().getColor(R.color.bg_white));
                } else {
                    btnAddContactsAdd.setEnabled(false);
                    btnAddContactsAdd.setTextColor(getResources().getColor(R.color.unenble_text));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        edtAddContactsPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The phone is checked for exactly 11 characters, and any spaces count toward that
                // length.
                if (charSequence.length() == 11 && edtAddContactsName.getText().toString().length() > 0 && edtAddContactsCode.getText().toString().length() == 6) {
                    btnAddContactsAdd.setEnabled(true);
                    btnAddContactsAdd.setTextColor(getResources().getColor(R.color.bg_white));
                } else {
                    btnAddContactsAdd.setEnabled(false);
                    btnAddContactsAdd.setTextColor(getResources().getColor(R.color.unenble_text));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @OnClick({R.id.iv_include_back, R.id.tv_add_contact_outside, R.id.tv_add_contacts_getcode, R.id.btn_add_contacts_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:      //返回
                doBack();
                break;
            case R.id.tv_add_contact_outside:       //从手机通讯录导入
                // Asks for READ_CONTACTS with request code 100. PermissionGen then calls the
                // method annotated with that code: success starts the picker, fail shows a toast.
                PermissionGen.needPermission(this, 100, new String[]{Manifest.permission.READ_CONTACTS});
                break;
            case R.id.tv_add_contacts_getcode:      //获取验证码
                getCode();
                break;
            case R.id.btn_add_contacts_add:        //添加
                creatContact();
                break;
        }
    }

    /**
     * 创建联系人
     */
    private void creatContact() {
        // Sends the name, phone and code as typed, without trimming; the button is only enabled
        // once their lengths have passed the watchers' checks.
        showLoading("添加中...");
        CreatContactParams params = new CreatContactParams();
        params.setName(edtAddContactsName.getText().toString());
        params.setPhone(edtAddContactsPhone.getText().toString());
        params.setSm(edtAddContactsCode.getText().toString());
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                // Both callbacks dismiss the loading dialog first, so it closes whichever reply
                // arrives.
                dismissLoading();
                toast("添加成功");
                // Leaves the screen through doBack, the same call the back icon makes.
                doBack();
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                dismissLoading();
                // Shows the callback's last string argument as the failure message.
                toast(s1);
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Rejects an empty phone or one shorter than 11 characters before any request is made; a
        // longer value passes this check.
        if (TextUtils.isEmpty(edtAddContactsPhone.getText().toString()) || edtAddContactsPhone.getText().toString().length() < 11) {
            toast("请输入正确手机号码");
            return;
        }
        showLoading("");
        ContactsSendCode contactsSendCode = new ContactsSendCode();
        // Unlike creatContact, this trims the phone before sending it.
        contactsSendCode.setPhone(edtAddContactsPhone.getText().toString().trim());
        MtopFactory.request(contactsSendCode, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                dismissLoading();
                toast("已发送");
                // The countdown starts only after the server confirms the send. A failed request
                // leaves the get-code view enabled and showing its old text.
                timeLimit();
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                dismissLoading();
                toast(s1);
            }
        });
    }

    /**
     * 倒计时
     */
    private void timeLimit() {
        // Runs the countdown on a plain thread so the one-second sleeps don't block the UI; it
        // touches views only through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (mTime > 0) {
                    // Each tick is posted before its one-second sleep, so the text runs from 60s
                    // down to 1s. When mTime reaches 0 the loop exits and TIME_STOP is posted.
                    handler.sendEmptyMessage(TIME_START);
                    if (mTime <= 0) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // An interrupt only cuts the current sleep short; the count still drops by
                    // one.
                    mTime--;

                }
                handler.sendEmptyMessage(TIME_STOP);
            }
        }).start();
    }

    /**
     * The Handler is created with the activity, so handleMessage runs on the thread that built it
     * and may update views. It reads mTime when it handles a message, not when the message was
     * sent.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIME_START:
                    tvAddContactsGetcode.setText(mTime + "s");
                    tvAddContactsGetcode.setEnabled(false);
                    break;
                case TIME_STOP:
                    tvAddContactsGetcode.setText("重发发送验证码");
                    // Resets the counter so the next successful getCode counts down from 60 again.
                    mTime = TIME_LIMIT;
                    tvAddContactsGetcode.setEnabled(true);
                    break;
            }
        }
    };

    /**
     * 导入通讯录代码
     */
    @PermissionSuccess(requestCode = 100)
    private void success() {
        // Opens the system contact picker; its result comes back through onActivityResult with
        // request code 0.
        Uri uri = Uri.parse("content://contacts/people");
        Intent intent = new Intent(Intent.ACTION_PICK, uri);
        startActivityForResult(intent, 0);
    }

    @PermissionFail(requestCode = 100)
    private void fail() {
        toast("授权失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelling the picker returns no data, so none of the fields is changed.
        if (data != null) {
            Uri uri = data.getData(); // 获得通讯录的uri.
            // The result is null when the picked contact has no row. Otherwise index 0 holds the
            // name and index 1 the first phone number, or null if the contact has no number.
            String conNames[] = getPhoneContacts(uri); // 通过通讯录的uri
            if (conNames != null) {
                edtAddContactsName.setText(conNames[0]);
                if (conNames[1] != null) {
                    // Setting the phone fires the phone watcher. With spaces stripped, a
                    // 13-character number that has two spaces becomes 11 characters and can pass
                    // its length check.
                    edtAddContactsPhone.setText(conNames[1].replace(" ", ""));
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 读取通讯录的姓名和手机号
    private String[] getPhoneContacts(Uri uri) {
        // Filled slot by slot; a contact without phone rows leaves slot 1 null.
        String[] contact = new String[2];
        // 得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        // 取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        // A null or empty cursor means the URI matched nothing, and the caller gets null.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // 取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            // 取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Queries the phone rows whose CONTACT_ID equals the picked contact's _ID; only the
            // first row's NUMBER is kept.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId, null, null);
            if (phone.getCount() > 0) {
                phone.moveToFirst();
                contact[1] = phone
                        .getString(phone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            phone.close();
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }

    /**
     * umeng统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reports resume and pause to the Umeng analytics agent so it can track this page, each
        // call paired with the matching super lifecycle call.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
