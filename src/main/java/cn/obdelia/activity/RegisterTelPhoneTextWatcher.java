/*
 * Formats the phone field as digits in groups of 3, 4 and 4 separated by spaces, with at most 13
 * characters. It keeps nextButton enabled only while agreeChecked is set and the field is not
 * empty. beforeTextChanged records the old length and space count and clears textBuffer.
 * onTextChanged copies the new text into textBuffer and decides whether to reformat.
 * afterTextChanged rebuilds the text from textBuffer and restores the cursor.
 */
package cn.obdelia.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

class RegisterTelPhoneTextWatcher implements TextWatcher {

    final RegisterTelActivity activity;
    final EditText editText;
    int previousLength = 0, currentLength = 0;
    boolean needsFormat = false;
    int cursorPosition = 0;
    private char[] charBuffer;
    private StringBuffer textBuffer = new StringBuffer();
    int spaceCount = 0;

    RegisterTelPhoneTextWatcher(RegisterTelActivity activity , EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (needsFormat && activity.phoneEditText.getText().toString().length() <= 13) {

            cursorPosition = editText.getSelectionEnd();

            int i = 0;

            // All spaces are stripped first, so regrouping starts from bare characters and spaces
            // never pile up.
            while (i < textBuffer.length()) {
                char currentChar = textBuffer.charAt(i);
                if (currentChar == ' ')
                    textBuffer.deleteCharAt(i);
                else
                    i++;
            }
            int newSpaceCount = 0;
            for (int j = 0; j < textBuffer.length(); j++) {
                // Inserting at index 3 and then 8 of the growing buffer puts spaces after the 3rd
                // and 7th digits: 13812345678 becomes 138 1234 5678. For 1381, the insert at 3
                // gives 138 1, and the loop ends before 8.
                if (j == 3 || j == 8) {
                    textBuffer.insert(j, ' ');
                    newSpaceCount++;
                }
            }

            // Example: typing a 4th digit after 138 gives 1381, with one new space against none
            // before, so the cursor moves from 4 to 5. When spaces are removed, the cursor stays
            // put.
            if (newSpaceCount > spaceCount) {
                cursorPosition += (newSpaceCount - spaceCount);
            }

            charBuffer = new char[textBuffer.length()];
            textBuffer.getChars(0, textBuffer.length(), charBuffer, 0);
            String textAfter = textBuffer.toString();

            // Clamped to 0..length so Selection.setSelection never gets an out-of-range index.
            if (cursorPosition > textAfter.length()) {
                cursorPosition = textAfter.length();
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }

            // setText re-enters this watcher while needsFormat is still true; onTextChanged treats
            // that nested change as needing no format.
            editText.setText(textAfter);
            Selection.setSelection(editText.getText(), cursorPosition);

            needsFormat = false;
        }

        // Text longer than 13 characters, for example from a paste, skips formatting above and is
        // cut to 13 with the cursor at the end.
        if (activity.phoneEditText.getText().toString().length() > 13) {
            activity.phoneEditText.setText(activity.phoneEditText.getText().toString().substring(0, 13));
            activity.phoneEditText.setSelection(13);
        }

        if (activity.agreeChecked && activity.phoneEditText.getText().length() > 0) {
			activity.nextButton.setEnabled(true);
		} else {
			activity.nextButton.setEnabled(false);
		}
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();

        if (textBuffer.length() > 0)
            textBuffer.delete(0, textBuffer.length());

        // spaceCount holds the old text's spaces and is compared with the new count to work out
        // the cursor shift.
        spaceCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ')
                spaceCount++;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentLength = s.length();
        textBuffer.append(s.toString());

        // Equal lengths, such as a replacement, and texts of 3 characters or fewer are left as
        // typed. The needsFormat term stops the nested pass caused by setText from formatting
        // again.
        if (currentLength == previousLength || currentLength <= 3 || needsFormat)
            needsFormat = false;
        else
            needsFormat = true;
    }

}
