/*
 * Callback contract for tapping or long-pressing a child record.
 */
package com.garmerex.rca.lib.interfaces;

import com.garmerex.rca.model.ChildRecord;

public interface OnClickChildListener
{
   void onClick(ChildRecord child);
   void onLongClick(ChildRecord child);
}
