// Stand-in for GalleryFinal's picker screen: lists the images (jpg, jpeg, png, gif, webp, bmp) of the pictures
// folder of external storage (Environment.DIRECTORY_PICTURES) by name. With a max count above 0 taps check up
// to that many (the config's selection starts checked) and "确定" hands them over; otherwise one tap hands over
// that image. Back hands over nothing; an empty folder answers onHanlderFailure.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PickActivity extends Activity {
    static final String MAX_SIZE = "maxSize";
    private final List<File> files = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the files directly inside the public pictures folder are read, without subfolders,
        // and they are listed by name with no thumbnails; GalleryFinal's own picker instead shows
        // image thumbnails gathered from the device's media store.
        File[] all = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        List<String> names = new ArrayList<>();
        if (all != null) {
            Arrays.sort(all);
            for (File f : all) {
                if (f.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                    files.add(f);
                    names.add(f.getName());
                }
            }
        }
        if (files.isEmpty()) {
            GalleryFinal.callback.onHanlderFailure(GalleryFinal.requestCode, "没有找到图片");
            finish();
            return;
        }
        final int max = getIntent().getIntExtra(MAX_SIZE, 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(this);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        list.setAdapter(new ArrayAdapter<>(this, max > 0 ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, names));
        if (max > 0) {
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            List<String> selected = GalleryFinal.functionConfig.selected;
            for (int i = 0; i < files.size(); i++) {
                list.setItemChecked(i, selected != null && selected.contains(files.get(i).getPath()));
            }
            Button confirm = new Button(this);
            confirm.setText("确定");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<File> chosen = new ArrayList<>();
                    SparseBooleanArray checked = list.getCheckedItemPositions();
                    for (int i = 0; i < files.size(); i++) if (checked.get(i)) chosen.add(files.get(i));
                    done(chosen);
                }
            });
            root.addView(confirm);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (max <= 0) {
                    done(files.subList(position, position + 1));
                } else if (list.getCheckedItemCount() > max) {
                    list.setItemChecked(position, false);
                    Toast.makeText(PickActivity.this, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
                }
            }
        });
        setContentView(root);
    }

    private void done(List<File> chosen) {
        List<PhotoInfo> result = new ArrayList<>();
        for (File f : chosen) result.add(new PhotoInfo(f.getPath()));
        GalleryFinal.callback.onHanlderSuccess(GalleryFinal.requestCode, result);
        finish();
    }
}
