package com.valvotra.chuge.ui.date.personal;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valvotra.chuge.R;

import java.util.List;

/**
 * Gives each tab a custom view with a title and a count badge, and recolors the title when the
 * selection changes.
 */
public class TabHelper implements TabLayout.OnTabSelectedListener{

    private Context context;

    private TabLayout tabLayout;

    /**
     * Built fresh over an existing tab view each time it is needed. It only holds the looked-up
     * child views.
     */
    class TabItemHolder{

        public TextView titleView;
        public TextView promptView;

        private View itemView;

        public TabItemHolder(View view) {
            this.itemView = view;
            titleView = (TextView) view.findViewById(R.id.tab_item_text);
            promptView = (TextView) view.findViewById(R.id.tab_item_prompt);
        }

        public View getView(){
            return itemView;
        }
    }

    public TabHelper(Context context, TabLayout tabLayout) {
        this.context = context;
        this.tabLayout = tabLayout;
        tabLayout.addOnTabSelectedListener(this);
    }

    //region 设置 tab 标题和 未读消息提示
    public void setTitle(List<String> titles){
        // Tabs come from the pager adapter, so this must run after setupWithViewPager. titles
        // needs at least one entry per tab.
        for (int i= 0;i < tabLayout.getTabCount();i++){
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            assert tab != null;
            tab.setCustomView(getTabView(titles.get(i),i));//添加自定义tab view
        }
    }

    private View getTabView(String title,int prompt){
        View itemView = LayoutInflater.from(context).inflate(R.layout.tablayout_tabview_item,null);
        TabItemHolder itemHolder = new TabItemHolder(itemView);

        itemHolder.titleView.setText(title);
        itemHolder.promptView.setText(String.valueOf(prompt));

        // A zero prompt hides the badge and gives the title the selected color.
        if (prompt == 0){
            itemHolder.titleView.setTextColor(context.getResources().getColor(R.color.text_color_f07));
            itemHolder.promptView.setVisibility(View.GONE);
        }

        return itemHolder.getView();
    }

    /**
     * prompts is indexed by tab position and needs one entry per tab. Tabs without a custom view
     * are skipped.
     */
    public void updatePrompt(List<Integer> prompts){
        for (int i=0;i<tabLayout.getTabCount();i++){
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getCustomView() != null){
                TabItemHolder itemHolder = new TabItemHolder(tab.getCustomView());
                int count = prompts.get(i);
                // A count of 0 hides the badge. Any other count shows it with that number.
                if (count == 0){
                    itemHolder.promptView.setVisibility(View.GONE);
                }else{
                    itemHolder.promptView.setVisibility(View.VISIBLE);
                    itemHolder.promptView.setText(String.valueOf(prompts.get(i)));
                }
            }
        }
    }
    //endregion

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Assumes setTitle has already given every tab a custom view.
        TabItemHolder selected = new TabItemHolder(tab.getCustomView());
        selected.titleView.setTextColor(context.getResources().getColor(R.color.text_color_f07));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TabItemHolder unselected = new TabItemHolder(tab.getCustomView());
        unselected.titleView.setTextColor(context.getResources().getColor(R.color.text_color_000));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {}
}
