/*
 * Shows the instant-messaging conversation list in a child fragment, for the user id given in the
 * arguments. onCreate initialises IMUtil with that id. onCreateView looks for a child fragment
 * already added under the YWMESSAGE_FRAGMENT tag. onViewCreated then reuses that fragment, or adds
 * the IM kit's conversation fragment when the IM status reads ON:LINE, or starts a login with this
 * fragment as the callback. Once a login succeeds, onSuccess adds the fragment. Each of these
 * paths then creates or refreshes five custom remind conversations.
 */
package com.valvotra.chuge.ui.main.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWCustomConversationUpdateModel;
import com.valvotra.chuge.R;
import com.valvotra.chuge.util.IMUtil;
import com.valvotra.chuge.util.ImManager;

public class MessageFragment extends Fragment implements IWxCallback {
    private static final String TAG = "MessageFragment";

    /**
     * Argument key under which newInstant stores the user id that onCreate reads back.
     */
    public static final String USER_ID = "userId";
    public static final String DATE_REMIND_ID = "约会提醒";
    public static final String DYNAMIC_REMIND_ID = "动态提醒";
    public static final String SOUND_REMIND_ID = "声音提醒";
    public static final String FACE_REMIND_ID = "颜值提醒";
    public static final String WISH_REMIND_ID = "心愿提醒";
    public static final String ANNOUNCEMENT_REMIND_ID = "公告提醒";
    public static final String YWMESSAGE_FRAGMENT = "YWMessageFragment";

    private String userId;
    private Fragment ywFragment;
    private FragmentManager fragmentManager;

    private View view;

    /**
     * Passes the user id through the arguments bundle, so the id survives when Android recreates
     * the fragment.
     */
    public static MessageFragment newInstant(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID, userId);
        MessageFragment messageFragment = new MessageFragment();
        messageFragment.setArguments(bundle);
        return messageFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no id is stored, the default is null and IMUtil is not initialised.
        userId = getArguments().getString(USER_ID, null);
        if (userId != null) {
            IMUtil.Instant.init(userId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 创建容器
        fragmentManager = getChildFragmentManager();
        // 从容器中获取ywFragment
        ywFragment = fragmentManager.findFragmentByTag(YWMESSAGE_FRAGMENT);
        // The inflated view is kept in a field and returned again on later calls, so a view
        // rebuilt after a return from the back stack is the same instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_message, container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-null ywFragment means the child manager already holds the conversation fragment,
        // for example after recreation, so it is not added a second time.
        if (ywFragment != null) {
            updateConversation();
        } else if (IMUtil.Instant.getImStatus().equals("ON:LINE")) {
            ywFragment = IMUtil.Instant.getIMKit().getConversationFragment();
            // commitAllowingStateLoss lets the add go through even after state has been saved,
            // though the change is lost if that saved state is later restored.
            fragmentManager.beginTransaction().add(R.id.message_content, ywFragment, YWMESSAGE_FRAGMENT).commitAllowingStateLoss();
            updateConversation();
        } else {
            // The login result comes back to this fragment through onSuccess or onError.
            ImManager.getInstance().login(this);
        }
    }

    private void updateConversation() {
        updateOrCreateConversation(DATE_REMIND_ID, "", System.currentTimeMillis(), 0);
        updateOrCreateConversation(DYNAMIC_REMIND_ID, "", System.currentTimeMillis(), 0);
        updateOrCreateConversation(SOUND_REMIND_ID, "", System.currentTimeMillis(), 0);
        updateOrCreateConversation(FACE_REMIND_ID, "", System.currentTimeMillis(), 0);
        updateOrCreateConversation(WISH_REMIND_ID, "", System.currentTimeMillis(), 0);
    }

    /**
     * Static, so other code can post to a remind conversation. The identity picks the
     * conversation, and content, latest time and unread count replace its shown values.
     * updateConversation passes empty content and an unread count of zero.
     */
    public static void updateOrCreateConversation(String id, String content, long time, int unreadCount) {
        YWCustomConversationUpdateModel customConversationModel = new YWCustomConversationUpdateModel();
        customConversationModel.setIdentity(id);
        customConversationModel.setContent(content);
        customConversationModel.setLastestTime(time);
        customConversationModel.setUnreadCount(unreadCount);
        IMUtil.Instant.getIMKit().getConversationService().updateOrCreateCustomConversation(customConversationModel);
    }

    @Override
    public void onSuccess(Object... objects) {
        // Same add as in the online branch of onViewCreated, done here once the login has
        // succeeded.
        ywFragment = IMUtil.Instant.getIMKit().getConversationFragment();
        fragmentManager.beginTransaction().add(R.id.message_content, ywFragment, YWMESSAGE_FRAGMENT).commitAllowingStateLoss();
        Log.d("IMAccountHelper", "onSuccess: 登陆成功");
        updateConversation();
    }

    @Override
    public void onError(int errCode, String description) {
        // A failed login is only logged: no conversation fragment is added and the container stays
        // empty.
        Log.d("IMAccountHelper", "onError: " + description);
    }

    @Override
    public void onProgress(int progress) {
        Log.d("IMAccountHelper", "onProgress: 进度");
    }
}
