/*
 * Shows the license text in a WebView, loading one of two local asset pages and a matching
 * background colour according to the light or dark theme setting.
 */
package com.milelio.cablenet.activity.other;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.milelio.cablenet.logic.CabSettingManager;

public class ProtocalActivity extends BaseActivity {
    @InjectView(R.id.body)
    WebView body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layer_protocal);

        // Injection must precede any use of body below.
        ButterKnife.inject(this);

        // Page and WebView background are picked together from the same theme flag, so the space
        // around the page matches its colours.
        if (CabSettingManager.getInstance().isLight) {
            body.loadUrl("file:///android_asset/protocal.html");
            body.setBackgroundColor(getResources().getColor(R.color.bg_light_color));
        } else {
            body.loadUrl("file:///android_asset/protocal_dark.html");
            body.setBackgroundColor(getResources().getColor(R.color.bg_dark_color));
        }
    }

    @Override
    protected void saveTemp(Bundle bundle) {

    }

    @Override
    protected void resumeTemp(Bundle bundle) {

    }

    /**
     * Only the title text is set; the view argument is not used.
     */
    @Override

    protected void initTitle(View view) {
        ((TextView) findViewById(R.id.title_info)).setText("许可协议");
    }
}
