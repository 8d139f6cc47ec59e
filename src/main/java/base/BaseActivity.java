/*
 * Fills an activity's injected fields through AndroidInjection before AppCompatActivity's own
 * onCreate runs, so subclasses can use them right after calling super.
 */
package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import dagger.android.AndroidInjection;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }
}
