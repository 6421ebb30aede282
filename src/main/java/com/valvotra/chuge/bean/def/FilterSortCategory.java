/*
 * Builds fixed lists of FilterBean options when the class loads and maps a screen key to one of
 * those lists. The static block fills each list once, and getFilterList returns the list chosen by
 * the key. Several keys return the same list object, and callers get that shared reference rather
 * than a copy. Option values come from Gender, MeetFilter, PeopleSortType, MeetSortType,
 * MeetFilterType and ShareType, mixed with the local CUSTOM and REPORT markers.
 */
package com.valvotra.chuge.bean.def;

import android.support.annotation.StringDef;

import com.valvotra.chuge.bean.FilterBean;
import com.valvotra.chuge.bean.Gender;

import java.util.ArrayList;
import java.util.List;

/**
 * @note 搜索过滤分类
 */
public class FilterSortCategory {

    /**
     * Screen keys passed to getFilterList; every key here is in the Type StringDef, so each one
     * has a case in the switch.
     */
    public static final String TYPE_FACE_BOARD_FILTER = "faceBoardFilter";
    public static final String TYPE_DYNAMIC_NEAR_FILTER = "dynamicFilterNear";
    public static final String TYPE_DYNAMIC_FRIEND_FILTER = "dynamicFilterFriend";
    public static final String TYPE_HOME_FILTER = "homeMeetFilter";
    public static final String TYPE_PEOPLE_NEAR_FILTER = "nearFilter";
    public static final String TYPE_PEOPLE_FRIEND_FILTER = "friendFilter";
    public static final String TYPE_PEOPLE_FRIEND_SORT = "friendSort";
    public static final String TYPE_PEOPLE_FOLLOW_FILTER = "followFilter";
    public static final String TYPE_PEOPLE_FOLLOW_SORT = "followSort";
    public static final String TYPE_SHARE_LIST = "shareAction";

    public final static String TYPE_WISH_FILTER_ACTION = "wishAction";

    public static final String TYPE_MEET_NEAR_FILTER = "meetFilterNear";
    public static final String TYPE_MEET_FRIEND_FILTER = "meetFilterFriend";
    public static final String TYPE_MEET_NEAR_SORT = "meetSortNear";
    public static final String TYPE_MEET_FRIEND_SORT = "meetSortFriend";
    public static final String TYPE_SOUND_FILTER = "soundFilter";
    public static final String TYPE_WISH_FILTER = "wishFilter";

    @StringDef({TYPE_DYNAMIC_NEAR_FILTER, TYPE_DYNAMIC_FRIEND_FILTER,
            TYPE_PEOPLE_NEAR_FILTER, TYPE_PEOPLE_FRIEND_FILTER, TYPE_PEOPLE_FRIEND_SORT,
            TYPE_MEET_NEAR_SORT, TYPE_MEET_NEAR_FILTER, TYPE_HOME_FILTER,
            TYPE_PEOPLE_FOLLOW_FILTER, TYPE_PEOPLE_FOLLOW_SORT,
            TYPE_SOUND_FILTER, TYPE_WISH_FILTER,
            TYPE_WISH_FILTER_ACTION, TYPE_SHARE_LIST, TYPE_MEET_FRIEND_FILTER,
            TYPE_FACE_BOARD_FILTER, TYPE_MEET_FRIEND_SORT})
    public @interface Type {
    }

    // 自定义
    public final static String CUSTOM = "custom";

    /**
     * Marker value placed in wishAction next to gender codes, so a caller can tell the report
     * option apart from a filter choice.
     */
    public final static String REPORT = "report";

    /**
     * Only this list is created at declaration; the others stay null until the static block runs.
     * All of them are public and non-final, so replacing one changes what getFilterList returns
     * from then on.
     */
    public static List<FilterBean> filterGender = new ArrayList<>();
    public static List<FilterBean> filterMeet;

    public static List<FilterBean> filterGenderSimple;
    public static List<FilterBean> peopleSortBy ;
    public static List<FilterBean> meetSortBy ;
    public static List<FilterBean> meetFilter ;

    public static List<FilterBean> homeMeetFilter ;


    public static List<FilterBean> wishAction  ;


    public static List<FilterBean> wishFilter ;

    public static List<FilterBean> shareAction ;

    static {

        // Order inside each list is the order the options are added here; filterGender adds the
        // CUSTOM marker as a fourth option after the three gender codes.
        filterGender.add(new FilterBean("全部", Gender.ALL));
        filterGender.add(new FilterBean("只看男", Gender.MALE));
        filterGender.add(new FilterBean("只看女", Gender.FEMALE));
        filterGender.add(new FilterBean("自定义", CUSTOM));


        // Same three gender options as filterGender but without CUSTOM; wishFilter is built the
        // same way as a separate list object.
        filterGenderSimple =new ArrayList<>();
        filterGenderSimple.add(new FilterBean("全部", Gender.ALL));
        filterGenderSimple.add(new FilterBean("只看男", Gender.MALE));
        filterGenderSimple.add(new FilterBean("只看女", Gender.FEMALE));


        // Values come from MeetFilter, e.g. SEND for the second option.
        filterMeet = new ArrayList<>();
        filterMeet.add(new FilterBean("全部", MeetFilter.ALL));
        filterMeet.add(new FilterBean("发起了约会", MeetFilter.SEND));
        filterMeet.add(new FilterBean("参加了约会", MeetFilter.JOIN));
        filterMeet.add(new FilterBean("没有约会", MeetFilter.NONE));

        //人的排序
        peopleSortBy = new ArrayList<>();
        peopleSortBy.add(new FilterBean("按距离", PeopleSortType.DISTANCE));
        peopleSortBy.add(new FilterBean("按最后活跃时间", PeopleSortType.LASTACTIVITYTIME));
        peopleSortBy.add(new FilterBean("按添加时间", PeopleSortType.FRIENDADDTIME));
        peopleSortBy.add(new FilterBean("按首字母", PeopleSortType.NAME));

        //约会排序
        meetSortBy = new ArrayList<>();
        // The default option carries a null value, so a caller reading the value must handle null;
        // e.g. getFilterList(TYPE_MEET_NEAR_SORT) returns these four entries with a null value
        // first.
        meetSortBy.add(new FilterBean("默认",null ));
        meetSortBy.add(new FilterBean("按距离", MeetSortType.DISTANCE));
        meetSortBy.add(new FilterBean("按发布时间", MeetSortType.SEND_TIME));
        meetSortBy.add(new FilterBean("按报名截止时间", MeetSortType.REGISTER_TIME));


        meetFilter = new ArrayList<>();
        // FILTER_SEND_ALL is null, so the all option here and in homeMeetFilter also carries a
        // null value, while the payer and payee options carry "0" and "1".
        meetFilter.add(new FilterBean("全部", MeetFilterType.FILTER_SEND_ALL));
        meetFilter.add(new FilterBean("发布人愿支付", MeetFilterType.FILTER_SEND_PAYER));
        meetFilter.add(new FilterBean("发布人想获得", MeetFilterType.FILTER_SEND_PAYEE));
        meetFilter.add(new FilterBean("自定义", CUSTOM));


        homeMeetFilter = new ArrayList<>();
        homeMeetFilter.add(new FilterBean("全部", MeetFilterType.FILTER_SEND_ALL));
        homeMeetFilter.add(new FilterBean("发布人愿支付", MeetFilterType.FILTER_SEND_PAYER));
        homeMeetFilter.add(new FilterBean("发布人想获得", MeetFilterType.FILTER_SEND_PAYEE));




        // Three gender options plus the REPORT marker, so an action list can include a report
        // entry.
        wishAction = new ArrayList<>();
        wishAction.add(new FilterBean("全部", Gender.ALL));
        wishAction.add(new FilterBean("只看男", Gender.MALE));
        wishAction.add(new FilterBean("只看女", Gender.FEMALE));
        wishAction.add(new FilterBean("举报", REPORT));

        wishFilter = new ArrayList<>();
        wishFilter.add(new FilterBean("全部", Gender.ALL));
        wishFilter.add(new FilterBean("只看男", Gender.MALE));
        wishFilter.add(new FilterBean("只看女", Gender.FEMALE));


        // Labels and values both come from ShareType, the circle option first.
        shareAction = new ArrayList<>();
        shareAction.add(new FilterBean(ShareType.SHARE_CIRCLE_SHOW, ShareType.SHARE_CIRCLE));
        shareAction.add(new FilterBean(ShareType.SHARE_FRIEND_SHOW, ShareType.SHARE_FRIEND));

    }

    /**
     * Returns the shared list for a screen key, so changes a caller makes to the result are seen
     * by every later caller with a key that maps to the same list.
     */
    public static List<FilterBean> getFilterList(@Type String type) {
        // Stays null for any key without a case, and null is what the method then returns.
        List<FilterBean> filterBeanList = null;
        // Switching on a String throws NullPointerException if type is null, before any case is
        // tried.
        switch (type) {
            case TYPE_PEOPLE_NEAR_FILTER:
                filterBeanList = filterGender;
                break;
            // Friend sort and follow sort both get peopleSortBy, and friend filter and follow
            // filter both get filterMeet, so one object serves two screens.
            case TYPE_PEOPLE_FRIEND_SORT:
                filterBeanList = peopleSortBy;
                break;
            case TYPE_PEOPLE_FRIEND_FILTER:
                filterBeanList = filterMeet;
                break;
            case TYPE_PEOPLE_FOLLOW_SORT:
                filterBeanList = peopleSortBy;
                break;
            case TYPE_PEOPLE_FOLLOW_FILTER:
                filterBeanList = filterMeet;
                break;
            // Four keys share filterGenderSimple, the gender list without the custom option.
            case TYPE_DYNAMIC_NEAR_FILTER:
            case TYPE_DYNAMIC_FRIEND_FILTER:
            case TYPE_SOUND_FILTER:
            case TYPE_FACE_BOARD_FILTER:
                filterBeanList = filterGenderSimple;
                break;

            case TYPE_MEET_FRIEND_SORT:
            case TYPE_MEET_NEAR_SORT:
                filterBeanList = meetSortBy;
                break;
            case TYPE_MEET_FRIEND_FILTER:
            case TYPE_MEET_NEAR_FILTER:
                filterBeanList = meetFilter;
                break;
            case TYPE_HOME_FILTER:
                filterBeanList = homeMeetFilter;
                break;
            case TYPE_WISH_FILTER:
                filterBeanList = wishFilter;
                break;
            case TYPE_WISH_FILTER_ACTION:
                filterBeanList = wishAction;
                break;
            case TYPE_SHARE_LIST:
                filterBeanList = shareAction;
                break;

            // Unknown keys fall here and leave the result null.
            default:
                break;

        }
        return filterBeanList;
    }
}
