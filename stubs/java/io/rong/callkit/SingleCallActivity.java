// Stand-in for RongCloud's call kit (io.rong.callkit): answers the voip SINGLEAUDIO/SINGLEVIDEO actions; no
// call service exists here, so it only shows whom the call is for and hangs up.
package io.rong.callkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SingleCallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView info = new TextView(this);
        info.setText((getIntent().getAction().endsWith("SINGLEVIDEO") ? "视频通话：" : "语音通话：")
                + getIntent().getStringExtra("targetId") + "\n通话服务不可用");
        layout.addView(info);
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(hangUp);
        setContentView(layout);
    }
}
