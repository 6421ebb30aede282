/*
 * Lets the user edit their profile. It reads a UserInfo from the launching intent and fills the
 * form from it. On confirm it hands the fields to PersonEditPresenter and submits them;
 * pushSuccess then closes the screen. Birthday, hometown, hobbies and avatar are picked through
 * separate dialogs and helpers, whose callbacks update the form and the birth, photo and
 * chosenCategory fields that are read at submit time. The hobby dialog is built lazily, once the
 * presenter delivers the category list through getDateCategory.
 */
package com.valvotra.chuge.ui.account.edit;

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

import com.valvotra.chuge.R;
import com.valvotra.chuge.model.date.DateCategory;
import com.valvotra.chuge.model.people.UserInfo;
import com.valvotra.chuge.ui.ActionBarMvpActivity;
import com.valvotra.chuge.util.CatchPhotoUtil;
import com.valvotra.chuge.util.DateUtil;
import com.valvotra.chuge.util.GlideUtil;
import com.valvotra.chuge.util.ToastUtil;
import com.valvotra.chuge.util.gallery.PhotoChoseHelper;
import com.valvotra.chuge.widget.HobbiesLayout;
import com.valvotra.chuge.widget.RoundImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 编辑个人页面
 */
public class PersonEditActivity extends ActionBarMvpActivity<PersonEditMvpView, PersonEditPresenter> implements View.OnClickListener,
        PersonEditMvpView, PersonHobbyDialog.SelectHobbyListener, PickCityDialog.PickCityListener, CatchPhotoUtil.CatchPhotoListener
        , PhotoChoseHelper.GalleryListener {

    private ImageView iv_headerBg, iv_birthDayEdit, iv_hometownEdit, iv_add, iv_hobbyEdit;
    private Button btn_confirm;
    private TextView tv_headerEdit, tv_birthday, tv_hometown;
    private EditText et_nickname, et_signature, et_profession, et_school;
    private RoundImageView riv_header;

    /**
     * Profile received through USER_INFO. It seeds the form and supplies the hobbies string when
     * no new hobbies were confirmed.
     */
    private UserInfo userInfo;

    private HobbiesLayout hobbies;

    /**
     * photo stays null until a camera or gallery image is picked. birth holds the formatted date
     * string that gets submitted; initData seeds it and onBirthdaySet replaces it.
     */
    private String photo, birth;

    private PickCityDialog cityDialog;//城市选择弹窗

    private PhotoChoseHelper photoChoseHelper;

    private CatchPhotoUtil catchPhotoUtil;

    private DatePickerDialog datePickerDialog;
    /**
     * Today's date, used as the picker's starting value before updateDate moves it to the stored
     * birthday.
     */
    Calendar calendar = Calendar.getInstance();

    private PersonHobbyDialog hobbyDialog;


    /**
     * Hobbies confirmed in the dialog. While empty, pushInfo resends the original hobbies string.
     */
    private List<DateCategory> chosenCategory = new ArrayList<>();

    public static final String USER_INFO = "intentUserInfo";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomToolbar(null);
        // Without the extra there is no UserInfo. The setup that dereferences it is skipped and
        // the screen is left at once.
        if (doIntent()) {
            initView();
            initData();
        } else {
            onBackPressed();
        }
    }

    private boolean doIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(USER_INFO)) {
            userInfo = intent.getParcelableExtra(USER_INFO);
            return true;
        }
        return false;
    }

    private void initView() {
        iv_headerBg = (ImageView) findViewById(R.id.personal_edit_header_bg);
        btn_confirm = (Button) findViewById(R.id.personal_edit_btn_confirm);
        riv_header = (RoundImageView) findViewById(R.id.personal_edit_riv_header);
        tv_headerEdit = (TextView) findViewById(R.id.personal_edit_tv_header_edit);
        et_nickname = (EditText) findViewById(R.id.personal_edit_et_nickname);
        tv_hometown = (TextView) findViewById(R.id.personal_edit_tv_hometown);
        et_signature = (EditText) findViewById(R.id.personal_edit_et_signature);
        tv_birthday = (TextView) findViewById(R.id.personal_edit_tv_birthDay);
        iv_birthDayEdit = (ImageView) findViewById(R.id.personal_edit_iv_birthDay_edit);
        iv_hometownEdit = (ImageView) findViewById(R.id.personal_edit_iv_hometown_edit);
        et_school = (EditText) findViewById(R.id.personal_edit_et_school);
        et_profession = (EditText) findViewById(R.id.personal_edit_et_profession);
        iv_add = (ImageView) findViewById(R.id.personal_edit_iv_hobbies_add);
        iv_hobbyEdit = (ImageView) findViewById(R.id.personal_edit_iv_hobbies_edit);
        hobbies = (HobbiesLayout) findViewById(R.id.personal_edit_hl_hobbies);

        // Both hobby buttons start hidden; initData then shows exactly one of them.
        iv_add.setVisibility(View.GONE);
        iv_hobbyEdit.setVisibility(View.GONE);

        iv_hobbyEdit.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        tv_headerEdit.setOnClickListener(this);
        riv_header.setOnClickListener(this);
        iv_birthDayEdit.setOnClickListener(this);
        tv_hometown.setOnClickListener(this);
        iv_hometownEdit.setOnClickListener(this);
        hobbies.setOnClickListener(this);
        // Header taps go through this helper, and its chosen images arrive in addPhotos.
        photoChoseHelper = new PhotoChoseHelper(true);
        photoChoseHelper.setGalleryListener(this);
    }

    private void initData() {
        // birth is preset so that submitting without touching the picker sends the stored
        // birthday.
        birth = DateUtil.formatDate(userInfo.getBirth());
        GlideUtil.loadAvatar(context, userInfo.getUserHeadPhoto(), riv_header, true);
        setBg(iv_headerBg, userInfo.getUserHeadPhoto());

        setTitle(userInfo.getNickName());
        et_nickname.setText(userInfo.getNickName());
        tv_hometown.setText(userInfo.getHometown());
        et_signature.setText(userInfo.getSignature());
        tv_birthday.setText(DateUtil.formatDate(userInfo.getBirth()));
        et_school.setText(userInfo.getSchool());
        et_profession.setText(userInfo.getJob());

        hobbies.showHobbies(userInfo.getHobbies().split(","));

        // Fewer than three hobbies shows the add button, otherwise the edit button. For example,
        // "a,b" splits into 2 entries and shows add. An empty string splits into one empty entry,
        // so it also shows add.
        if (userInfo.getHobbies().split(",").length < 3) {
            iv_add.setVisibility(View.VISIBLE);
            iv_hobbyEdit.setVisibility(View.GONE);
        } else {
            iv_hobbyEdit.setVisibility(View.VISIBLE);
            iv_add.setVisibility(View.GONE);
        }
        cityDialog = new PickCityDialog(context);
        cityDialog.setListener(this);

        // Camera and album results reach this helper through onActivityResult and end in
        // catchPhotoSuccess.
        catchPhotoUtil = new CatchPhotoUtil(this);
        catchPhotoUtil.setListener(this);

    }

    /**
     * Shows a blurred copy of the given image as the header background.
     */
    private void setBg(ImageView iv, String url) {
        GlideUtil.loadBlurredImage(iv.getContext(), url, iv);
    }

    @NonNull
    @Override
    public PersonEditPresenter initPresenter() {
        return new PersonEditPresenter();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_edit_personal);
    }

    /**
     * Starts this screen with the UserInfo attached under USER_INFO, which doIntent requires.
     */
    public static void intentEdit(Context context, @NonNull UserInfo userInfo) {
        Intent intent = new Intent(context, PersonEditActivity.class);
        intent.putExtra(USER_INFO, userInfo);
        context.startActivity(intent);
    }

    @Override
    public void pushSuccess() {
        finish();
    }

    @Override
    public void pushFail() {

    }

    @Override
    public void getDateCategory(List<DateCategory> categories) {
        // Called with the category list. The dialog is built only on the first call, and its
        // preselection comes from the original UserInfo hobbies string, not from later confirmed
        // choices. Later calls only show it again.
        if (hobbyDialog == null) {
            hobbyDialog = new PersonHobbyDialog(getContext(), R.style.dialog)
                    .setLists(categories);
            hobbyDialog.setSelected(userInfo.getHobbies().split(","));
            hobbyDialog.setListener(this);
        }
        hobbyDialog.show();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {
        showLoadingDialog("正在更新用户信息…", false);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * The picker is built once and reused, so reopening it shows the date picked last.
     */
    private void selectBirthday() {
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(getContext(), R.style.datePickerDialog2,
                    BirthdayDateListener.create(PersonEditActivity.this), calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            DatePicker datePicker = datePickerDialog.getDatePicker();
            // Limits selectable dates to DateUtil's range: index 0 is the minimum and index 1 the
            // maximum.
            datePicker.setMinDate(DateUtil.getDefaultDateRange()[0]);
            datePicker.setMaxDate(DateUtil.getDefaultDateRange()[1]);
            if (userInfo != null) {
                // The three fields are passed to updateDate as year, month and day, in that order.
                int[] filedInt = DateUtil.splitDateFields(userInfo.getBirth());
                datePicker.updateDate(filedInt[0], filedInt[1], filedInt[2]);
            }
        }
        datePickerDialog.show();
    }

    /**
     * 生日设置回调
     */
    final void onBirthdaySet(DatePicker dp, int year, int month, int dayOfMonth) {
        // DatePicker months are zero based, as GregorianCalendar expects, so month passes through
        // unchanged. The formatted result is what pushInfo submits.
        GregorianCalendar c = new GregorianCalendar(year, month, dayOfMonth);
        birth = DateUtil.formatDate(c.getTime().getTime());
        tv_birthday.setText(birth);
    }

    /**
     * 图像更换
     */
    DialogInterface.OnClickListener startCapture = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            catchPhotoUtil.openCamera();
        }
    };

    /**
     * 启动图库
     */
    DialogInterface.OnClickListener startGallery = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            catchPhotoUtil.openAlbum();
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_edit_btn_confirm:
                pushInfo();
                break;
            case R.id.personal_edit_riv_header:
            case R.id.personal_edit_tv_header_edit:
                // Avatar taps use the gallery helper, and the picked path arrives in addPhotos.
                photoChoseHelper.takePhoto();
                break;
            case R.id.personal_edit_iv_birthDay_edit:
                selectBirthday();
                break;
            case R.id.personal_edit_iv_hometown_edit:
            case R.id.personal_edit_tv_hometown:
                cityDialog.showPicker();
                break;
            case R.id.personal_edit_iv_hobbies_edit:
            case R.id.personal_edit_iv_hobbies_add:
            case R.id.personal_edit_hl_hobbies:
                // Before the first category fetch there is no dialog. The fetch ends in
                // getDateCategory, which builds the dialog and shows it.
                if (hobbyDialog != null) {
                    hobbyDialog.show();
                } else {
                    presenter.fetchDateCategories();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // catchPhotoUtil is created in initData, which does not run when the intent lacks
        // USER_INFO.
        if (catchPhotoUtil != null) {
            catchPhotoUtil.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 编辑后表单提交
     */
    private void pushInfo() {
        String nickName = et_nickname.getText().toString().trim();
        String signature = et_signature.getText().toString().trim();
        String hometown = tv_hometown.getText().toString().trim();
        String school = et_school.getText().toString().trim();
        String job = et_profession.getText().toString().trim();
        String hobbies = "";
        // With no confirmed selection, the original hobbies string is kept. Otherwise the codes
        // are joined with commas, so codes 1 and 5 give "1,5".
        if (chosenCategory.size() == 0) {
            hobbies = userInfo.getHobbies();
        }
        for (int i = 0; i < chosenCategory.size(); i++) {
            hobbies += chosenCategory.get(i).getCode();
            if (i < chosenCategory.size() - 1) {
                hobbies += ",";
            }
        }
        // Spaces are removed before the check, so spacing the characters apart still matches. On a
        // match nothing is submitted and focus returns to the nickname.
        String compactNickName = nickName.replace(" ", "");
        if (compactNickName.contains("甜酱") || compactNickName.contains("甜 酱")) {
            ToastUtil.showShortToast("昵称中不允许出现甜酱相关字眼");
            et_nickname.requestFocus();
        } else {
            // The fields must be set before submitEdit. photo is still null when the avatar was
            // not changed.
            presenter.setFormFields(nickName, birth, signature, hometown, school, job, hobbies, photo);
            presenter.submitEdit();
        }

    }

    /**
     * 城市选择回调
     */
    @Override
    public void citySelect(String name) {
        tv_hometown.setText(name);
    }

    /**
     * 相机拍照回调
     */
    @Override
    public void catchPhotoSuccess(String result) {
        // photo is what pushInfo submits. The avatar and the blurred header are both refreshed to
        // preview it.
        photo = result;
        GlideUtil.loadAvatar(context, photo, riv_header, true);
        setBg(iv_headerBg, photo);
    }

    /**
     * 选择标签回调
     */
    @Override
    public void select(List<DateCategory> list) {
        // Copies the contents into the activity's own list. The passed list is the adapter's live
        // selection, which further taps in the dialog keep changing.
        chosenCategory.clear();
        chosenCategory.addAll(list);
        String[] defaultCode = new String[chosenCategory.size()];
        for (int i = 0; i < defaultCode.length; i++) {
            defaultCode[i] = chosenCategory.get(i).getCode();
        }
        hobbies.showHobbies(defaultCode);
        checkHobbiesCanEdit();
    }

    private void checkHobbiesCanEdit() {//根据已选标签数量显示添加或编辑按钮
        // Same rule as in initData, counted from the confirmed selection: fewer than three shows
        // add, otherwise edit.
        if (chosenCategory.size() < 3) {
            iv_add.setVisibility(View.VISIBLE);
            iv_hobbyEdit.setVisibility(View.GONE);
        } else {
            iv_add.setVisibility(View.GONE);
            iv_hobbyEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 图库回调
     */
    @Override
    public void addPhotos(List<String> imgPath) {
        // Only the first path is used, and an empty list leaves the avatar unchanged.
        if (imgPath.size() > 0) {
            photo = imgPath.get(0);
            GlideUtil.loadAvatar(context, photo, riv_header, true);
            setBg(iv_headerBg, photo);
        }
    }
}
