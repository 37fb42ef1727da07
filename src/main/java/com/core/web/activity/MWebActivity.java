/*
 * Reads the page address and optional POST body from the launching intent, under the keys
 * WebLoader.jump writes; each is null when its extra is absent.
 */
package com.core.web.activity;

import com.core.base.activity.BaseActivity;
import com.core.web.loader.WebLoader;

public abstract class MWebActivity extends BaseActivity {

    protected String getUrl() {
        return getIntent().getStringExtra(WebLoader.URL);
    }

    protected String getPostParams() {
        return getIntent().getStringExtra(WebLoader.PARAMS);
    }
}
