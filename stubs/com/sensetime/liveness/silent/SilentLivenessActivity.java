// Stand-in for the liveness SDK's activity. The real one needs a camera, a vendor model and a
// licence file, none of which this project has: this one's licence check always refuses, so it
// finishes at once with result code 4 (licence file not found).
package com.sensetime.liveness.silent;

import android.app.Activity;
import android.os.Bundle;

public class SilentLivenessActivity extends Activity {

    private static final int RESULT_LICENSE_NOT_FOUND = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_LICENSE_NOT_FOUND);
        finish();
    }
}
