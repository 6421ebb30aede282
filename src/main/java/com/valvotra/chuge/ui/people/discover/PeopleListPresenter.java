/*
 * Loads user lists for PeopleMvpView through the shared Network instance and turns each response
 * into view callbacks. The list loaders cancel pending requests, build a success action and a
 * failure action, and send one request. The success action checks the response state code and
 * calls updateNear or updateFail; both outcomes dismiss the loading dialog. Each callback checks
 * mvpView for null, because the response can arrive after the view has detached. Search results go
 * to searchResult instead.
 */
package com.valvotra.chuge.ui.people.discover;

import android.util.Log;

import com.valvotra.chuge.model.people.NearPeopleBody;
import com.valvotra.chuge.model.people.PeopleList;
import com.valvotra.chuge.model.people.PeopleQueryParam;
import com.valvotra.chuge.net.HttpErrorHandler;
import com.valvotra.chuge.net.Network;
import com.valvotra.chuge.net.RequestCallback;
import com.valvotra.chuge.ui.BasePresenter;
import com.valvotra.chuge.util.QueryParamMapper;
import com.valvotra.chuge.util.ToastUtil;

import java.util.Map;

import rx.functions.Action1;

public class PeopleListPresenter extends BasePresenter<PeopleMvpView> {

    public void loadPeopleList(PeopleQueryParam queryParam,String pageStatus){
        cancelRequests();
        // The query is flattened into string parameters for the friend, follow and follower
        // endpoints.
        Map<String,String> params= QueryParamMapper.toMap(queryParam);
        Action1<PeopleList> success=new Action1<PeopleList>() {
            @Override
            public void call(PeopleList peopleList) {
               handleNearResult(peopleList);
            }
        };
        Action1<Throwable> failed=new HttpErrorHandler().createErrorHandler(new RequestCallback() {

            @Override
            public void onFinish() {
                super.onFinish();
                if(mvpView!=null){
                    mvpView.updateFail();
                    mvpView.hideLoading();
                }
            }
        });
        // The page status picks the endpoint; any other value sends no request.
        switch (pageStatus){
            case "01":
                Network.INSTANT.getFriendPeopleList("friendPeople",params,success,failed);
                break;
            case "02":
                Network.INSTANT.getAttentionPeopleList("followPeople",params,success,failed);
                break;
            case "03":
                Network.INSTANT.getFansPeopleList("followerPeople",params,success,failed);
                break;
        }

    }
    final void handleNearResult(PeopleList peopleList){
        // Only these two state codes count as success; any other state shows the server's
        // description and reports failure.
        if(!peopleList.getState().equals("20022")&&!peopleList.getState().equals("20078")){
            ToastUtil.showShortToast(peopleList.getDescription());
            if(mvpView!=null) {
                mvpView.updateFail();
                mvpView.hideLoading();
            }
        }else {
            Log.d("23333333","call: -----获取附近的人成功"+peopleList.getUserListInfo().size());
            if(mvpView!=null) {
                mvpView.updateNear(peopleList);
                mvpView.hideLoading();
            }
        }
    }

    public void loadNearPeople(NearPeopleBody nearPeopleBody){
        cancelRequests();
        Action1<PeopleList> success=new Action1<PeopleList>() {
            @Override
            public void call(PeopleList peopleList) {
                handleNearResponse(peopleList);
            }
        };
        // On a network error the finish hook reports failure to the view and hides the loading
        // dialog.
        Action1<Throwable> failed=new HttpErrorHandler().createErrorHandler(new RequestCallback(){

            @Override
            public void onFinish() {
                super.onFinish();
                if(mvpView!=null){
                    mvpView.updateFail();
                    mvpView.hideLoading();
                }
            }
        });
        Network.INSTANT.getNearPeopleList("nearPeople",nearPeopleBody,success,failed);
    }
    final void handleNearResponse(PeopleList peopleList){
        if(!peopleList.getState().equals("20022")&&!peopleList.getState().equals("20078")){
            ToastUtil.showShortToast(peopleList.getDescription());
            if(mvpView!=null) {
                mvpView.updateFail();
                mvpView.hideLoading();
            }
        }else {
            Log.d("23333333","call: -----获取附近的人成功"+peopleList.getUserListInfo().size());
            if(mvpView!=null) {
                mvpView.updateNear(peopleList);
                mvpView.hideLoading();
            }
        }
    }

    public void searchUser(String userId){
        Action1<PeopleList> success=new Action1<PeopleList>() {
            @Override
            public void call(PeopleList peopleList) {
                handleSearchResult(peopleList);
            }
        };
        // No callback is given, so errors from a search are left to HttpErrorHandler alone and
        // never reach the view.
        Action1<Throwable> failed=new HttpErrorHandler().createErrorHandler(null);
        Network.INSTANT.findUser("findPeople",userId,success,failed);
    }
    private void handleSearchResult(PeopleList peopleId){
        // Only this state code passes the result to the view; any other state just shows the
        // description.
        if(peopleId.getState().equals("20042")){
            if(mvpView!=null) {
                mvpView.searchResult(peopleId);
            }
        }else {
            ToastUtil.showShortToast(peopleId.getDescription());
        }
    }


}
