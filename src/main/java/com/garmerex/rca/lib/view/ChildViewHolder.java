/*
 * Displays one child record in a RecyclerView row: the name, the image loaded through the shared
 * ImageLoader, and a formatted date of birth. It also forwards taps and long presses on the row to
 * an optional listener. The date is built from English month and day text plus an ordinal suffix
 * worked out in getDayOfMonthSuffix.
 */
package com.garmerex.rca.lib.view;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.bcfa.activity.MainApplication;
import com.garmerex.rca.lib.interfaces.OnClickChildListener;
import com.garmerex.rca.model.ChildRecord;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChildViewHolder extends RecyclerView.ViewHolder
{
    private TextView name;
    private ImageView image;
    private TextView dob;

    public ChildViewHolder(View itemView)
    {
        super(itemView);
        name = itemView.findViewById(R.id.name);
        image = itemView.findViewById(R.id.image);
        dob = itemView.findViewById(R.id.dob);
    }

    public void populate(final ChildRecord record, final OnClickChildListener listener)
    {
        name.setText(record.getName());
        ImageLoader.getInstance().displayImage(record.getImageURI(), image, MainApplication.getImageOptions());
        dob.setText(getDateOfBirth(record));

        // Listeners are replaced on every populate, so a recycled holder reports the record
        // currently bound rather than an earlier one.
        itemView.setOnClickListener(v -> {

            if (listener != null)
            {
                listener.onClick(record);
            }
        });

        itemView.setOnLongClickListener(v -> {

            if (listener != null)
            {
                listener.onLongClick(record);
            }

            // Returning true consumes the long press, so a plain click is not also delivered, even
            // when the listener is null.
            return true;
        });

    }

    String getDateOfBirth(ChildRecord record)
    {
        // The stored value is treated as epoch milliseconds and formatted in the device's default
        // time zone.
        Date date = new Date(record.getDateOfBirth());
        String monthYear = new SimpleDateFormat("MMMM yyyy", new Locale("en")).format(date);
        // The pattern "d" gives the day without padding, for example "7", which is parsed back to
        // an int for the suffix.
        String dayValue = new SimpleDateFormat("d", new Locale("en")).format(date);
        Resources resources = itemView.getResources();
        String suffix = getDayOfMonthSuffix(Integer.parseInt(dayValue));

        // The resource string combines day, suffix and month-year. For the 22nd of March 2015 the
        // arguments are "22", "nd" and "March 2015".
        return resources.getString(R.string.child_date_of_birth, dayValue, suffix, monthYear);
    }

    String getDayOfMonthSuffix(final int n)
    {
        // 11, 12 and 13 take "th" even though their last digits are 1 to 3. Without this check 12
        // would read "12nd".
        if (n >= 11 && n <= 13)
        {
            return "th";
        }

        // Uses the last digit otherwise, for example 21 gives "st", 23 gives "rd" and 30 gives
        // "th".
        switch (n % 10)
        {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }
}
