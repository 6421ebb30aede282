/*
 * Edits the user's profile: the UserInfo passed in the USER_INFO extra fills the form, and the
 * confirm button sends the edited fields to PersonEditPresenter. The head photo is replaced
 * through CatchPhotoUtil, reached from a camera-or-album dialog, with results forwarded from
 * onActivityResult and returned in catchPhotoSuccess. Hometown comes from PickCityDialog and the
 * birthday from a DatePickerDialog; both only update labels or fields that pushInfo reads at
 * submit time. If the extra is missing the screen leaves without building anything, and
 * pushSuccess closes it.
 */
package com.valvotra.xiaoxiao.view.edit;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvotra.xiaoxiao.R;
import com.valvotra.xiaoxiao.base.ActionBarMvpActivity;
import com.valvotra.xiaoxiao.dialog.PickCityDialog;
import com.valvotra.xiaoxiao.model.UserInfo;
import com.valvotra.xiaoxiao.util.CatchPhotoUtil;
import com.valvotra.xiaoxiao.util.DateFormatUtil;
import com.valvotra.xiaoxiao.util.ImageLoader2;
import com.valvotra.xiaoxiao.widget.RoundImageView;

import java.util.Calendar;
import java.util.GregorianCalendar;

//个人资料页面
public class PersonEditActivity extends ActionBarMvpActivity<PersonEditMvpView,PersonEditPresenter>
        implements View.OnClickListener, PickCityDialog.PickCityListener, CatchPhotoUtil.CatchPhotoListener
        ,PersonEditMvpView{
    /**
     * Path of a newly caught head photo; stays null until catchPhotoSuccess runs and is sent as is
     * on confirm.
     */
    private String photo=null;
    public static final String USER_INFO="intentUserInfo";

    private Button btn_confirm;
    private RoundImageView riv_header;
    private TextView tv_headerEdit;
    private EditText et_nickname;
    private TextView tv_hometown;
    private EditText et_signature;
    private TextView tv_birthday;
    private ImageView iv_birthDayEdit;

    private EditText et_school;
    private EditText et_profession;
    private EditText et_hobby;

    private ImageView iv_hometownEdit;
    private PickCityDialog cityDialog;

    //选择生日
    private DatePickerDialog datePickerDialog;
    /**
     * Taken once with the current time and used only to seed the birthday picker, so the picker
     * opens on today's date, not the stored birthday.
     */
    Calendar calendar=Calendar.getInstance();
    /**
     * Birthday string sent on confirm: the stored value formatted by DateFormatUtil, then replaced
     * by each date picked.
     */
    private String birth;

    //入参
    private UserInfo userInfo;
    private CatchPhotoUtil catchPhotoUtil;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        // Without the extra the screen backs out at once, and views, data, the city dialog and
        // catchPhotoUtil are never set up.
        if(doIntent()){
            initView();
            initData();
        }else{
            onBackPressed();
        }

    }

    private boolean doIntent(){
        Intent intent=getIntent();
        if(intent!=null&&intent.hasExtra(USER_INFO)){
            // Stores the parcel under the same key that intentEdit writes.
            userInfo=intent.getParcelableExtra(USER_INFO);
            return true;
        }
        return false;
    }

    private void initView(){
        btn_confirm=(Button)findViewById(R.id.personal_edit_btn_confirm);
        riv_header=(RoundImageView)findViewById(R.id.personal_edit_riv_header);
        tv_headerEdit=(TextView)findViewById(R.id.personal_edit_tv_header_edit);
        et_nickname=(EditText)findViewById(R.id.personal_edit_et_nickname);
        tv_hometown=(TextView)findViewById(R.id.personal_edit_tv_hometown);
        et_signature=(EditText)findViewById(R.id.personal_edit_et_signature);
        tv_birthday=(TextView)findViewById(R.id.personal_edit_tv_birthDay);
        iv_birthDayEdit=(ImageView)findViewById(R.id.personal_edit_iv_birthDay_edit);
        iv_hometownEdit=(ImageView)findViewById(R.id.personal_edit_iv_hometown_edit);

        et_school=(EditText)findViewById(R.id.personal_edit_et_school);
        et_profession=(EditText)findViewById(R.id.personal_edit_et_profession);
        et_hobby=(EditText)findViewById(R.id.personal_edit_et_hobby);


        btn_confirm.setOnClickListener(this);
        tv_headerEdit.setOnClickListener(this);
        riv_header.setOnClickListener(this);
        iv_birthDayEdit.setOnClickListener(this);
        tv_hometown.setOnClickListener(this);
        iv_hometownEdit.setOnClickListener(this);

    }

    private void initData(){

        // The same stored value feeds both birth and the birthday label, so an untouched birthday
        // is sent back in the same format it is shown.
        birth = DateFormatUtil.format(userInfo.getBirth());
        ImageLoader2.load(context,userInfo.getUserHeadPhoto(),riv_header,true);
        setTitle(userInfo.getNickName());
        et_nickname.setText(userInfo.getNickName());
        tv_hometown.setText(userInfo.getHometown());
        et_signature.setText(userInfo.getSignature());
        tv_birthday.setText(DateFormatUtil.format(userInfo.getBirth()));
        et_school.setText(userInfo.getSchool());
        et_profession.setText(userInfo.getJob());
        et_hobby.setText(userInfo.getHobby());


        // Helpers are built only after doIntent succeeded; onActivityResult therefore checks
        // catchPhotoUtil for null.
        cityDialog=new PickCityDialog(context);
        cityDialog.setPickCityListener(this);
        catchPhotoUtil=new CatchPhotoUtil(this);
        catchPhotoUtil.setCatchPhotoListener(this);

    }

    @Override
    public PersonEditPresenter initPresenter() {
        return new PersonEditPresenter();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_edit_personal);
    }

    /**
     * Launcher that packs userInfo under USER_INFO, the key doIntent requires.
     */
    public static void intentEdit(Context context, @NonNull UserInfo userInfo){
        Intent intent=new Intent(context,PersonEditActivity.class);
        intent.putExtra(USER_INFO,userInfo);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.personal_edit_btn_confirm:
                pushInfo();
                break;
            case R.id.personal_edit_tv_header_edit:
            case R.id.personal_edit_riv_header:
                // startCapture and startGallery are passed in the same positions as the photo and
                // album labels, with no listener for cancel.
                showDialog3(R.string.select_img_photo,R.string.cancel,R.string.select_img_album,
                        R.string.select_img_prompt,startCapture,null,startGallery);
                break;
            case R.id.personal_edit_tv_hometown:
            case R.id.personal_edit_iv_hometown_edit:
                cityDialog.showPicker();
                break;
            case R.id.personal_edit_iv_birthDay_edit:
                selectBirthday();
                break;
        }
    }

    //照相
    DialogInterface.OnClickListener startCapture=new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Dismisses the dialog before starting capture; the outcome returns via
            // onActivityResult to catchPhotoUtil, whose registered listener is catchPhotoSuccess.
            dialog.dismiss();
            catchPhotoUtil.takePhoto();

        }
    };
    DialogInterface.OnClickListener startGallery=new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Same flow as capture, but picking from the album.
            dialog.dismiss();
            catchPhotoUtil.pickFromAlbum();
        }
    };


    @Override
    public void pushSuccess() {
        finish();

    }

    @Override
    public void pushFail() {

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {
        showLoadingDialog("正在更新用户信息…",false);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(catchPhotoUtil!=null) {
            // Every result is forwarded; catchPhotoUtil decides whether the request code belongs
            // to it.
            catchPhotoUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void pushInfo(){
        // All text fields are trimmed; hometown is read from the label that citySelect fills.
        String nickname=et_nickname.getText().toString().trim();
        String signature=et_signature.getText().toString().trim();
        String hometown=tv_hometown.getText().toString().trim();
        String school=et_school.getText().toString().trim();
        String profession=et_profession.getText().toString().trim();
        String hobby=et_hobby.getText().toString().trim();
        // updateInfo receives all fields before submit is called; birth and photo come from
        // fields, not views, and photo is null when no new picture was caught.
        presenter.updateInfo(nickname,birth,signature,hometown,school,profession,hobby,photo);
        presenter.submit();
    }

    //选择生日
    private void selectBirthday(){
        // Built lazily on first use and reused, so calendar is read only once.
        if(datePickerDialog==null){
            datePickerDialog=new DatePickerDialog(getContext(),this::onBirthdaySet,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
        datePickerDialog.show();
    }

    final void onBirthdaySet(DatePicker view,int year,int month,int dayOfMonth){
        // DatePicker and GregorianCalendar both use zero-based months, so a month index of 2 means
        // the third month in both and passes through unchanged; the time is local midnight of that
        // day.
        GregorianCalendar gregorianCalendar=new GregorianCalendar(year,month,dayOfMonth);
        long time=gregorianCalendar.getTime().getTime();
        this.birth=DateFormatUtil.format(time);
        tv_birthday.setText(this.birth);

    }

    @Override
    public void citySelect(String hometown) {
        // Only the label changes; the value is picked up by pushInfo.
        tv_hometown.setText(hometown);
    }

    //catch photo success
    @Override
    public void catchPhotoSuccess(String path) {
        // Shows the new picture right away; it is uploaded only when confirm is pressed.
        photo=path;
        ImageLoader2.load(context,photo,riv_header,true);
    }
}
