/*
 * Shared activity base. setContentView installs any Toolbar as the action bar with an up arrow
 * that finishes the screen. newPresenter builds a contract's presenter by class name through
 * reflection. onActivityResult passes on only RESULT_OK results, and onDestroy destroys the
 * presenter that getBasicPresenter returns.
 */
package com.bramerel.basic;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.bramerel.module.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Base of every activity: makes the layout's toolbar (R.id.toolbar) the action bar with up
 * navigation, builds presenters, forwards OK results and destroys the presenter with the screen.
 */
public abstract class BramerelBasicActivity extends AppCompatActivity {

    /**
     * Null when the layout has no Toolbar with id toolbar; setNavigationIcon then does nothing.
     */
    protected Toolbar mToolbar;

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, true);
    }

    /**
     * isBind is for subclasses that bind views; this class binds nothing.
     */
    public void setContentView(int layoutResID, boolean isBind) {
        super.setContentView(layoutResID);
        View toolbar = findViewById(R.id.toolbar);
        // instanceof also rejects null, so a layout without the id leaves the action bar setup
        // unchanged.
        if (toolbar instanceof Toolbar) {
            mToolbar = (Toolbar) toolbar;
            setSupportActionBar(mToolbar);
            showHomeAsUp();
        }
    }

    public void showHomeAsUp() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayShowHomeEnabled(true);
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setNavigationIcon(int drawableRes) {
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(drawableRes);
        }
    }

    protected void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public Context getContext() {
        return this;
    }

    /**
     * The presenter destroyed with this screen, or null.
     */
    public IPresenter getBasicPresenter() {
        // Subclasses override this so that onDestroy releases their presenter.
        return null;
    }

    /**
     * Builds the presenter of a contract with this activity as its view.
     */
    public <T> T inject(Class<T> presenterClass) {
        // The activity is passed as both Context and view, so it must implement the view type that
        // the presenter's constructor takes.
        return newPresenter(presenterClass, this, this);
    }

    /**
     * From com.x.FooContract$Presenter builds com.x.FooPresenterImpl through its (Context, View)
     * constructor.
     */
    public static <T> T newPresenter(Class<T> presenterClass, Context context, Object view) {
        String name = presenterClass.getName();
        // The name must contain Contract; with none, lastIndexOf gives -1 and substring throws
        // StringIndexOutOfBoundsException. The last occurrence is used, so a package name that
        // itself contains Contract still works.
        String implName = name.substring(0, name.lastIndexOf("Contract")) + "PresenterImpl";
        try {
            for (Constructor<?> constructor : Class.forName(implName).getDeclaredConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                // isInstance accepts subtypes, so any two-parameter constructor that can take
                // these objects matches; the first one found in getDeclaredConstructors is used.
                if (types.length == 2 && types[0].isInstance(context) && types[1].isInstance(view)) {
                    // Lets a private or package-private constructor be called.
                    constructor.setAccessible(true);
                    return presenterClass.cast(constructor.newInstance(context, view));
                }
            }
        } catch (InvocationTargetException e) {
            // Unwraps and passes on the exception the constructor itself threw.
            throw new IllegalStateException("cannot create " + implName, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + implName, e);
        }
        throw new IllegalStateException(implName + " has no (Context, View) constructor");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and any other result codes reach no subclass hook.
        if (resultCode == RESULT_OK) {
            onActivityResultOK(requestCode, data);
        }
    }

    protected void onActivityResultOK(int requestCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asked only after super.onDestroy has run, and destroy() is called on the presenter only
        // when one is returned.
        IPresenter presenter = getBasicPresenter();
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
