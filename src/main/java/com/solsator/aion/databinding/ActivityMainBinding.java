/*
 * Wraps the login layout, which has username and password fields, a button, two images and a
 * version label, in typed fields that callers use instead of looking views up by ID. inflate
 * creates the layout, attaches it to a parent only if asked, and passes the new root to bind. bind
 * finds each required child by ID. If any child is missing, bind throws with that ID's resource
 * name; otherwise it returns a binding whose getRoot is the ConstraintLayout root.
 */
package com.solsator.aion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsator.aion.R;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * bind casts the given root to ConstraintLayout, so this layout's top-level view must be of
     * that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonLogin;

    @NonNull
    public final EditText editTextPassword;

    @NonNull
    public final EditText editTextUsername;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final TextView versionTextView;

    private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonLogin,
            @NonNull EditText editTextPassword, @NonNull EditText editTextUsername,
            @NonNull ImageView imageView, @NonNull ImageView imageView2,
            @NonNull TextView versionTextView) {
        this.rootView = rootView;
        this.buttonLogin = buttonLogin;
        this.editTextPassword = editTextPassword;
        this.editTextUsername = editTextUsername;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.versionTextView = versionTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the view is created detached and gets no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view separately makes sure bind
        // receives the layout's own root. LayoutInflater returns the parent, not the new view,
        // when it attaches.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id holding the first
        // ID that was not found. The order of these checks decides which missing view is reported.
        missingId: {
            id = R.id.buttonLogin;
            Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
            if (buttonLogin == null) {
                break missingId;
            }

            id = R.id.editTextPassword;
            EditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
            if (editTextPassword == null) {
                break missingId;
            }

            id = R.id.editTextUsername;
            EditText editTextUsername = ViewBindings.findChildViewById(rootView, id);
            if (editTextUsername == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.versionTextView;
            TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
            if (versionTextView == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed.
            return new ActivityMainBinding((ConstraintLayout) rootView, buttonLogin,
                    editTextPassword, editTextUsername, imageView, imageView2, versionTextView);
        }
        // getResourceName returns the package:type/entry form, such as
        // "com.solsator.aion:id/buttonLogin", which makes the missing view identifiable in the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
