/*
 * Formats the phone field of PersonalChangeTel as "138 1234 5678" while the user types, caps it at
 * 13 characters (11 digits plus two spaces), and toggles the clear and submit buttons. The three
 * TextWatcher callbacks share state in call order. beforeTextChanged records the old length,
 * empties the buffer and counts the old spaces. onTextChanged copies the new text into the buffer
 * and sets formatPending. afterTextChanged strips and reinserts spaces, then restores the cursor.
 * setText inside afterTextChanged re-enters these callbacks, and formatPending keeps that nested
 * pass from formatting again.
 */
package cn.obdelia.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.obdelia.util.DateUtil;

import totem.util.StringUtil;

class PhoneNumberWatcher implements TextWatcher
{
    
    final PersonalChangeTel activity;
    
    /**
     * Length before the edit, compared with currentLength to tell whether anything changed.
     */
    int                     lastLength;
    
    int                     currentLength;
    
    /**
     * Set by onTextChanged and consumed, then cleared, by afterTextChanged.
     */
    boolean                 formatPending;
    
    int                     cursorPosition;
    
    /**
     * Holds the full new text, spaces included, until afterTextChanged removes and reinserts the
     * spaces.
     */
    private StringBuffer    digits;
    
    private char[]          chars;
    
    final EditText          phoneInput;
    
    /**
     * Spaces in the text before the edit, used to tell how many spaces formatting has added.
     */
    int                     spaceCount;
    
    PhoneNumberWatcher( final PersonalChangeTel activity, final EditText editText )
    {
        this.activity = activity;
        phoneInput = editText;
        lastLength = 0;
        currentLength = 0;
        formatPending = false;
        cursorPosition = 0;
        digits = new StringBuffer();
        spaceCount = 0;
    }
    
    @Override
    public void afterTextChanged( Editable s )
    {
        final String phoneStr;
        int i;
        if ( formatPending
                && activity.phoneEdit.getText().toString().length() <= 13 )
        {
            // show format text on EditText.
            cursorPosition = phoneInput.getSelectionEnd();
            int len = 0;
            // i moves on only when no character was deleted, so runs of adjacent spaces are all
            // removed.
            for ( i = 0; i < digits.length(); )
            {
                if ( digits.charAt( i ) == ' ' )
                {
                    digits.deleteCharAt( i );
                }
                else
                {
                    i++;
                }
            }
            // The bound is re-read after each insert, so index 8 lands after seven digits:
            // "13812345678" becomes "138 12345678", then "138 1234 5678". With seven digits only
            // the first space fits, giving "138 1234".
            for ( i = 0; i < digits.length(); i++ )
            {
                if ( i == 3 || i == 8 )
                {
                    digits.insert( i, ' ' );
                    len++;
                }
            }
            // The cursor moves right by the number of newly added spaces; typing the fourth digit
            // of "1381" puts the cursor at 4, one space is added, and the cursor moves to 5 after
            // the digit. When spaces are removed the cursor is only clamped.
            if ( len > spaceCount )
            {
                cursorPosition = cursorPosition + ( len - spaceCount );
            }
            chars = new char[digits.length()];
            digits.getChars( 0, digits.length(), chars, 0 );
            phoneStr = digits.toString();
            if ( cursorPosition > phoneStr.length() )
            {
                cursorPosition = phoneStr.length();
            }
            else if ( cursorPosition < 0 )
            {
                cursorPosition = 0;
            }
            phoneInput.setText( phoneStr );
            Selection.setSelection( phoneInput.getText(), cursorPosition );
            formatPending = false;
        }
        
        // When has input past the max count
        if ( activity.phoneEdit.getText().toString().length() > 13 )
        {
            activity.phoneEdit.setText( activity.phoneEdit.getText().toString()
                    .substring( 0, 13 ) );
            activity.phoneEdit.setSelection( 13 );
        }
        
        // set clear button visibility, and enable the submit button when
        // the input without whitespace is not empty.
        if ( !StringUtil.isNullOrEmpty( activity.phoneEdit.getText().toString().trim() ) )
        {
            activity.clearButton.setVisibility( View.VISIBLE );
        }
        else
        {
            activity.clearButton.setVisibility( View.INVISIBLE );
        }
        if ( !StringUtil.isNullOrEmpty( DateUtil.removeWhitespace( activity.phoneEdit.getText()
                .toString() ) ) )
        {
            activity.submitButton.setEnabled( true );
        }
        else
        {
            activity.submitButton.setEnabled( false );
        }
    }
    
    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after )
    {
        lastLength = s.length();
        // reset digits input buffer.
        if ( digits.length() > 0 )
        {
            digits.delete( 0, digits.length() );
        }
        // Spaces are counted on the text as it was before the edit, for the cursor shift in
        // afterTextChanged.
        spaceCount = 0;
        for ( int i = 0; i < s.length(); i++ )
        {
            if ( s.charAt( i ) == ' ' )
            {
                spaceCount++;
            }
        }
    }
    
    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count )
    {
        currentLength = s.length();
        // The buffer was emptied in beforeTextChanged, so after this it holds exactly the new
        // text.
        digits.append( s.toString() );
        
        // format only when the length changed and is longer than three characters.
        if ( currentLength != lastLength && currentLength > 3 && !formatPending )
        {
            formatPending = true;
        }
        else
        {
            // On the nested call caused by afterTextChanged's setText the flag is already true, so
            // it is reset here and the reformatted text is not formatted a second time.
            formatPending = false;
        }
    }
    
}
