package com.lanrera.zxbook.reader.settings;

import android.content.Context;
import android.content.Intent;

import com.lanrera.cbook.huawei.R;
import com.lanrera.zxbook.book.TitleActivity;

/**
 * The reader's font page: its title alone, the project holds no content for it.
 */
public class ReaderSelectFontActivity extends TitleActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ReaderSelectFontActivity.class).putExtra("title", context.getString(R.string.select_font)));
    }
}
