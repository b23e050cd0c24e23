/*
 * Inflates fragment_bank_dialog and wires two controls. The add-card entry starts BindCardActivity
 * and then dismisses the dialog, and the close control only dismisses it.
 */
package com.game.huashj0s.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.game.huashj0s.R;
import com.game.huashj0s.activity.BindCardActivity;

/**
 * The sheet for choosing the withdrawal card: an entry that opens BindCardActivity and a close
 * control.
 */
public class BankDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated view is returned and DialogFragment places it
        // itself.
        View view = inflater.inflate(R.layout.fragment_bank_dialog, container, false);
        view.findViewById(R.id.tv_add_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new screen is started from the fragment's context before dismiss, so the
                // dialog does not stay open behind it.
                startActivity(new Intent(getContext(), BindCardActivity.class));
                dismiss();
            }
        });
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
