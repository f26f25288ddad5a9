/*
 * Starts the SDK when the activity is created and chains a login onto a successful init, so login
 * is only attempted after init has reported success. Every callback is a Printer that writes the
 * step name and result to standard output, and the login printer also keeps the result text. After
 * the framework's own handling, the resume, pause, activity-result and permission-result calls are
 * passed on to the SDK singleton.
 */
package com.cyvano.sdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvano.sdk.GameBaseSDK;
import com.cyvano.sdk.common.ApiCallback;

/**
 * Example game: inits the SDK, logs in once init succeeded, forwards its lifecycle calls and
 * prints what the SDK's callbacks return.
 */
public class ExampleGameActivity extends Activity {
    /**
     * Stays null until the login callback's onSuccess runs; it then holds the raw server answer
     * text, which ExampleGameRun waits for and parses.
     */
    public String loginResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameBaseSDK.getInstance().init(this, "g1001", "example-key", "taptap", "0", "0", new Printer("init") {
            @Override
            public void onSuccess(String resultMsg) {
                super.onSuccess(resultMsg);
                // Login starts inside init's success callback, and super runs first so the init
                // line is printed before the login request begins.
                GameBaseSDK.getInstance().doLogin(ExampleGameActivity.this, new Printer("login") {
                    @Override
                    public void onSuccess(String resultMsg) {
                        super.onSuccess(resultMsg);
                        loginResult = resultMsg;
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameBaseSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameBaseSDK.getInstance().onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameBaseSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GameBaseSDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Tags each outcome with the step name; for example, a failure with code -1 and message
     * timeout on the init printer prints "init failure: -1 timeout".
     */
    private static class Printer implements ApiCallback {
        private final String name;

        Printer(String name) {
            this.name = name;
        }

        @Override
        public void onSuccess(String resultMsg) {
            System.out.println(name + " success: " + resultMsg);
        }

        @Override
        public void onFailure(String resultMsg, int resultCode) {
            System.out.println(name + " failure: " + resultCode + " " + resultMsg);
        }
    }
}
