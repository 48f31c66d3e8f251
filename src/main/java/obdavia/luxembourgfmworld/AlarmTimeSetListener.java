/*
 * Turns the hour and minute picked in a time dialog into the next future moment with that clock
 * time and passes it to the activity's scheduleAlarm. The target starts as a copy of now, so it
 * falls on today unless the check below moves it one day on.
 */
package obdavia.luxembourgfmworld;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

class AlarmTimeSetListener implements TimePickerDialog.OnTimeSetListener{
        final MainActivity activity;
        int timeSetCount;
        AlarmTimeSetListener(MainActivity activity){
            this.activity = activity;
            timeSetCount = 0;
        }
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (view.isShown()) {
                final Calendar nowCalendar = Calendar.getInstance();
                final Calendar alarmCalendar = (Calendar) nowCalendar.clone();
                alarmCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                alarmCalendar.set(Calendar.MINUTE, minute);
                alarmCalendar.set(Calendar.SECOND, 0);
                alarmCalendar.set(Calendar.MILLISECOND, 0);
                    // A time equal to now counts as passed too; for example, picking 07:00 at
                    // 07:00:30 schedules tomorrow at 07:00:00.
                    if (alarmCalendar.compareTo(nowCalendar) <= 0){
                        // Today Set time passed, count to tomorrow
                        alarmCalendar.add(Calendar.DATE, 1);
                    }
                    activity.scheduleAlarm(alarmCalendar);
                }
                // Counts every callback, including those ignored because the picker was not shown.
                timeSetCount++;
            }

        }
