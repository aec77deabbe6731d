/*
 * Copies up to three text inputs into FactoryActivity's proteins, fats and carbohydrates fields
 * when a dialog button is clicked, keeping the earlier value for any input left empty. It then
 * writes the three values, joined by commas, into the activity's summary input and hides its
 * pfcIncIcon. Both branches of onClick run the same steps, so kind does not change the outcome.
 */
package app.listeners;

import android.view.View;
import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;
import com.fenreto.fridgex.Activity.FactoryActivity;

public final class FactoryInputDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final FactoryActivity activity;
    public final TextInputEditText firstInput;
    public final TextInputEditText secondInput;
    public final TextInputEditText thirdInput;

    public FactoryInputDialogListener(FactoryActivity activity, TextInputEditText firstInput,
                                      TextInputEditText secondInput, TextInputEditText thirdInput, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // Empty inputs are skipped, so a blank field keeps the previous value instead of
                // clearing it.
                if (!firstInput.getText().toString().isEmpty()) {
                    activity.proteins = firstInput.getText().toString();
                }
                if (!secondInput.getText().toString().isEmpty()) {
                    activity.fats = secondInput.getText().toString();
                }
                if (!thirdInput.getText().toString().isEmpty()) {
                    activity.carbohydrates = thirdInput.getText().toString();
                }
                // For inputs 10, 5 and 20, the summary reads "10, 5, 20"; the values are never
                // parsed, so any text is accepted.
                String summary = activity.proteins + ", " + activity.fats + ", " + activity.carbohydrates;
                activity.pfcIncIcon.setVisibility(View.INVISIBLE);
                activity.protFatCarbohInput.setText(summary);
                return;
            }
            default:
        }

        // Every nonzero kind repeats the kind 0 steps exactly.
        if (!firstInput.getText().toString().isEmpty()) {
            activity.proteins = firstInput.getText().toString();
        }
        if (!secondInput.getText().toString().isEmpty()) {
            activity.fats = secondInput.getText().toString();
        }
        if (!thirdInput.getText().toString().isEmpty()) {
            activity.carbohydrates = thirdInput.getText().toString();
        }
        String summary = activity.proteins + ", " + activity.fats + ", " + activity.carbohydrates;
        activity.pfcIncIcon.setVisibility(View.INVISIBLE);
        activity.protFatCarbohInput.setText(summary);
    }
}
