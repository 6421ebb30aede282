/*
 * Turns the app's query-parameter objects into string maps keyed by parameter name. Each toMap
 * overload copies only the fields that are non-null into a new HashMap under fixed key names, so
 * unset filters are left out of the map instead of being sent empty. An object whose fields are
 * all null gives an empty map.
 */
package com.valvotra.chuge.util;

import com.valvotra.chuge.model.ApproveQueryParam;
import com.valvotra.chuge.model.date.DateQueryParam;
import com.valvotra.chuge.model.date.PersonalDateQueryParam;
import com.valvotra.chuge.model.dynamic.DynamicQueryParam;
import com.valvotra.chuge.model.dynamic.PersonalDynamicQueryParam;
import com.valvotra.chuge.model.people.PeopleQueryParam;
import com.valvotra.chuge.model.people.PersonalUserQueryParam;

import java.util.HashMap;
import java.util.Map;

public class QueryParamMapper {

    /**
     * People search keys: latitude, longitude, userId, gender, timeLimit, pageIndex, dateFilter,
     * sortType and distance.
     */
    public static Map<String,String> toMap(PeopleQueryParam param){
        // HashMap keeps no key order, so callers must not rely on the order of insertion.
        Map<String, String> peopleQueryMap = new HashMap<>();
        if (param.getLatitude() != null)
            peopleQueryMap.put("latitude", param.getLatitude());
        if (param.getLongitude() != null)
            peopleQueryMap.put("longitude", param.getLongitude());
        if (param.getUserId() != null)
            peopleQueryMap.put("userId", param.getUserId());
        if (param.getGender() != null)
            peopleQueryMap.put("gender", param.getGender());
        if (param.getTimeLimit() != null)
            peopleQueryMap.put("timeLimit", param.getTimeLimit());
        if (param.getPageIndex() != null)
            peopleQueryMap.put("pageIndex", param.getPageIndex());
        // The value NONE is dropped just like null; any other filter value is copied as it is.
        if (param.getDateFilter() != null && !param.getDateFilter().equals("NONE"))
            peopleQueryMap.put("dateFilter", param.getDateFilter());
        if (param.getSortType() != null)
            peopleQueryMap.put("sortType", param.getSortType());
            // This check runs whatever the sortType check above found; only the distance getter's
            // result decides it.
            if (param.getDistance() != null)
                peopleQueryMap.put("distance",param.getDistance());
        return peopleQueryMap;
    }

    /**
     * Dynamic-feed query: the same location, user, gender, sort and page keys as people search,
     * without timeLimit, dateFilter or distance.
     */
    public static Map<String,String> toMap(DynamicQueryParam param){
        Map<String, String> dynamicQueryMap = new HashMap<>();
        if (param.getLatitude() != null)
            dynamicQueryMap.put("latitude", param.getLatitude());
        if (param.getLongitude() != null)
            dynamicQueryMap.put("longitude", param.getLongitude());
        if (param.getUserId() != null)
            dynamicQueryMap.put("userId", param.getUserId());
        if (param.getGender() != null)
            dynamicQueryMap.put("gender", param.getGender());
        if (param.getSortType() != null)
            dynamicQueryMap.put("sortType", param.getSortType());
        if (param.getPageIndex() != null)
            dynamicQueryMap.put("pageIndex", param.getPageIndex());
        return dynamicQueryMap;
    }


    /**
     * Date-listing query: location, timeLimit and page, then paymentSide, isJoin and expectGender,
     * then sortType, dateCategory and sortDirection; it has no userId key.
     */
    public static Map<String,String> toMap(DateQueryParam param){
        Map<String, String> dateQueryMap = new HashMap<>();
        if (param.getLatitude() != null)
            dateQueryMap.put("latitude", param.getLatitude());
        if (param.getLongitude() != null)
            dateQueryMap.put("longitude", param.getLongitude());
        if (param.getTimeLimit() != null)
            dateQueryMap.put("timeLimit", param.getTimeLimit());
        // No default page is filled in; a null pageIndex simply leaves the key out.
        if (param.getPageIndex() != null)
            dateQueryMap.put("pageIndex", param.getPageIndex());

        if (param.getPaymentSide() != null)
            dateQueryMap.put("paymentSide", param.getPaymentSide());
        if (param.getIsJoin() != null)
            dateQueryMap.put("isJoin", param.getIsJoin());
        if (param.getExpectGender() != null)
            dateQueryMap.put("expectGender", param.getExpectGender());
        if (param.getSortType() != null)
            dateQueryMap.put("sortType", param.getSortType());

        if (param.getDateCategory() != null)
            dateQueryMap.put("dateCategory", param.getDateCategory());
        if (param.getSortDirection() != null)
            dateQueryMap.put("sortDirection", param.getSortDirection());
        return dateQueryMap;
    }


    /**
     * Per-user date query: userId, pageIndex, isSendDate and dateStatus.
     */
    public static Map<String,String> toMap(PersonalDateQueryParam param){
        Map<String, String> personalDateQueryMap = new HashMap<>();
        if(param.getUserId() != null)
            personalDateQueryMap.put("userId",param.getUserId());
        if(param.getPageIndex() != null)
            personalDateQueryMap.put("pageIndex",param.getPageIndex());
        if(param.getIsSendDate() != null)
            personalDateQueryMap.put("isSendDate",param.getIsSendDate());
        if(param.getDateStatus() != null)
            personalDateQueryMap.put("dateStatus",param.getDateStatus());
        return personalDateQueryMap;
    }


    /**
     * Per-user dynamics query: only userId and pageIndex.
     */
    public static Map<String,String> toMap(PersonalDynamicQueryParam param){
        Map<String, String> personalDynamicQueryMap = new HashMap<>();
        if(param.getUserId() != null)
            personalDynamicQueryMap.put("userId",param.getUserId());
        if(param.getPageIndex() != null)
            personalDynamicQueryMap.put("pageIndex",param.getPageIndex());
        return personalDynamicQueryMap;
    }

    /**
     * The same two keys as the dynamics mapper above, read from a PersonalUserQueryParam.
     */
    public static Map<String,String> toMap(PersonalUserQueryParam param){
        Map<String, String> personalUserQueryMap = new HashMap<>();
        if(param.getUserId() != null)
            personalUserQueryMap.put("userId",param.getUserId());
        if(param.getPageIndex() != null)
            personalUserQueryMap.put("pageIndex",param.getPageIndex());
        return personalUserQueryMap;
    }

    /**
     * Approval query: id, type and pageIndex. The key here is id, not userId.
     */
    public static Map<String,String> toMap(ApproveQueryParam param){
        Map<String, String> approveQueryMap = new HashMap<>();
        if(param.getId() != null)
            approveQueryMap.put("id",param.getId());
        if(param.getType() != null)
            approveQueryMap.put("type",param.getType());
        if(param.getPageIndex() != null)
            approveQueryMap.put("pageIndex",param.getPageIndex());
        return approveQueryMap;

    }
}
