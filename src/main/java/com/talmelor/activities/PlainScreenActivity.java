package com.talmelor.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talmelor.R;

/**
 * A screen under a toolbar with its title; up navigation closes it. The plain screens show only
 * the toolbar (activity_plain); other screens pass their own layout, which holds the toolbar, and
 * may set their own title after onCreate.
 */
public abstract class PlainScreenActivity extends AppCompatActivity {
    private final int layout;
    private final String title;

    protected PlainScreenActivity(String title) {
        this(R.layout.activity_plain, title);
    }

    protected PlainScreenActivity(int layout) {
        this(layout, null);
    }

    protected PlainScreenActivity(int layout, String title) {
        this.layout = layout;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
