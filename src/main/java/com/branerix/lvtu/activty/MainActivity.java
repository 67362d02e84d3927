/*
 * Shows the tool screen inside the container view of the main layout.
 */
package com.branerix.lvtu.activty;

import com.branerix.lvtu.R;
import com.branerix.lvtu.d.BaseActivity;
import com.branerix.lvtu.fragment.ToolFragment;

/**
 * The start: shows the tool screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // On recreation the fragment manager restores the earlier fragment, so adding only when
        // none is found keeps a single copy.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new ToolFragment()).commit();
        }
    }
}
