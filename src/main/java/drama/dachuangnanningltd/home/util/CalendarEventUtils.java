/*
 * Adds and removes reminder events in the device calendar through the Android CalendarContract
 * content provider, using a local calendar tied to this app's account. Adding first resolves a
 * calendar id, which is queried by account name and type and created as a sync-adapter calendar if
 * absent. It then inserts a ten-minute event at the given start time and an alert reminder that
 * points at the new event's id, and each failed step maps to its own EventResult. Removal scans
 * the events the provider returns and deletes those whose title equals the given one. The
 * WithPermission entry points ask an Activity for calendar read and write permission and run the
 * matching operation only once access is granted.
 */
package drama.dachuangnanningltd.home.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.http.ResponseInterface;
import cn.lanlelin.adlibrary.custom.utils.LibKit;
import cn.lanlelin.quicklibrary.permission.NimPermission;
import cn.lanlelin.quicklibrary.permission.PermissionHelper;

import drama.dachuangnanningltd.home.R;

import java.util.Calendar;
import java.util.TimeZone;

import common.ToastUtil;

public class CalendarEventUtils {

    /**
     * Content provider paths for calendars, events and reminders; each is turned into a Uri with
     * Uri.parse at the point of use.
     */
    public static final String CALENDARS_URI = "content://com.android.calendar/calendars";

    public static final String EVENTS_URI = "content://com.android.calendar/events";

    public static final String REMINDERS_URI = "content://com.android.calendar/reminders";

    /**
     * Evaluated when the class is first loaded, so LibKit.getContext() must already return a
     * context by then; the app name serves as both calendar name and account name.
     */
    public static final String APP_NAME = LibKit.getContext().getString(R.string.app_name);

    public static final String ACCOUNT_NAME = APP_NAME;

    /**
     * The package name is the account type; the name and type pair is what queryCalendarId matches
     * on and what createLocalCalendar writes.
     */
    public static final String PACKAGE_NAME = LibKit.getContext().getPackageName();

    public static final String ACCOUNT_TYPE = PACKAGE_NAME;

    /**
     * Outcome of addEventWithReminder: zero for success and a distinct negative code for each
     * failing step, each carrying a message read from resources when the enum is initialized.
     */
    public enum EventResult {

        /**
         * 返回结果
         */
        SUCCESS(0, LibKit.getResString(R.string.calendar_event_add_success)),

        FAILED_ACCOUNT_ID(-1, LibKit.getResString(R.string.calendar_account_get_failed)),

        FAILED_EVENT(-2, LibKit.getResString(R.string.calendar_event_add_failed)),

        FAILED_REMINDER(-3, LibKit.getResString(R.string.calendar_reminder_add_failed));

        private final int code;

        private final String desc;

        EventResult(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * 添加测试事件
     */
    public static void addTestEvent() {
        addAndShowTestEvent();
    }

    /**
     * 移除测试事件
     */
    public static void removeTestEvent() {
        removeTestEventByTitle();
    }

    /**
     * 添加日历事件
     */
    public static EventResult addEvent(String title, String des, long startTime, int preMinute) {
        // The EventResult is returned unchanged, so a caller can show getDesc() or check
        // getCode().
        return addEventWithReminder(title, des, startTime, preMinute);
    }

    /**
     * 移除相关的所有日历事件
     */
    public static void removeEventsByTitle(String title) {
        deleteEventsByTitle(title);
    }

    /**
     * 创建日历
     */
    public static long createLocalCalendar(Context context) {
        // Builds the calendar row and inserts it as a sync adapter, then returns the new row id or
        // -1 when the provider returns no URI.
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, APP_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, PACKAGE_NAME);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        // Owner access level lets this app's own events be written to the calendar without further
        // rights.
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        Uri calendarUri = Uri.parse(CALENDARS_URI);
        // The provider only accepts the sync-adapter-only columns above when the URI carries
        // CALLER_IS_SYNCADAPTER together with the account name and type.
        calendarUri = calendarUri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME,
                ACCOUNT_NAME).appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, PACKAGE_NAME).build();
        Uri result = context.getContentResolver().insert(calendarUri, value);
        // The new id is the last path segment of the returned URI.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 添加相关的日历事件
     */
    public static EventResult addEventWithReminder(String title, String des, long startTime, int preMinute) {

        long start = startTime;
        Context context = LibKit.getContext();
        // A negative id means no calendar was found and none could be created, so no event is
        // inserted.
        int calendarId = getOrCreateCalendarId(context);
        if (calendarId < 0) {
            return EventResult.FAILED_ACCOUNT_ID;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);
        calendar.add(Calendar.MINUTE, 10);//结束时间是10分钟以后
        // Example: a start of 1,700,000,000,000 ms gives an end of 1,700,000,600,000 ms, which is
        // ten minutes later.
        long end = calendar.getTime().getTime();
        ContentValues eventValues = new ContentValues();
        eventValues.put(CalendarContract.Events.TITLE, title);
        eventValues.put(CalendarContract.Events.DESCRIPTION, des);
        eventValues.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        eventValues.put(CalendarContract.Events.DTSTART, start);
        eventValues.put(CalendarContract.Events.DTEND, end);
        // Marks the event as having alarms; the reminder row that fires the alert is inserted
        // separately below.
        eventValues.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider requires a time zone for event inserts; the device default is used,
        // matching the calendar created above.
        eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri newEvent = context.getContentResolver().insert(Uri.parse(EVENTS_URI), eventValues);
        if (newEvent == null) {
            return EventResult.FAILED_EVENT;
        } else {
            // The event id parsed from the returned URI links the reminder row to this event.
            long id = ContentUris.parseId(newEvent);
            ContentValues reminderValues = new ContentValues();
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, id);
            // The alert fires this many minutes before DTSTART; for example, 1 with a start of
            // 10:02 alerts at 10:01.
            reminderValues.put(CalendarContract.Reminders.MINUTES, preMinute);
            reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri newReminder = context.getContentResolver().insert(Uri.parse(REMINDERS_URI), reminderValues);
            if (newReminder == null) {
                return EventResult.FAILED_REMINDER;
            } else {
                return EventResult.SUCCESS;
            }
        }
    }

    /**
     * 添加并显示测试时间消息
     */
    public static void addAndShowTestEvent() {
        // The test event starts two minutes from now with a one-minute reminder, so the alert
        // appears about one minute after the call, and the toast shows the EventResult message.
        Calendar currentTime = Calendar.getInstance();
        currentTime.add(Calendar.MINUTE, 2);
        // removeTestEventByTitle deletes by this exact string, so the two must stay equal.
        String title = "日历事件测试标题";
        String des = "日历事件测试描述";
        long startTime = currentTime.getTime().getTime();
        EventResult result = addEventWithReminder(title, des, startTime, 1);
        ToastUtil.show(result.getDesc());
    }

    /**
     * 返回已有的日历
     */
    public static int getOrCreateCalendarId(Context context) {
        // A new calendar is created only when the provider has no calendar for this app's account.
        // After a successful insert the id is read back through the same account query.
        int calendarId = queryCalendarId(context);
        if (calendarId >= 0) {
            return calendarId;
        } else {
            if (createLocalCalendar(context) >= 0) {
                return queryCalendarId(context);
            } else {
                return -1;
            }
        }
    }

    /**
     * 查询日历
     */
    public static int queryCalendarId(Context context) {
        Uri calendarUri = Uri.parse(CALENDARS_URI);
        // The query selects by this app's account name and type, so this returns the _ID of the
        // calendar made by createLocalCalendar.
        String selection = CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?";
        String[] selectionArgs = new String[]{ACCOUNT_NAME, PACKAGE_NAME};
        // A null projection returns all columns; the _ID column is located by name rather than by
        // position.
        Cursor cursor = context.getContentResolver().query(calendarUri, null, selection, selectionArgs, null);
        if (null == cursor) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }
        try {
            int count = cursor.getCount();
            // When several calendars match the account, only the first row's id is used.
            if (count > 0) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(CalendarContract.Calendars._ID);
                return cursor.getInt(columnIndex);
            }
        } finally {
            cursor.close();
        }
        // Reached when the query matched no calendar, which getOrCreateCalendarId takes as the
        // signal to create one.
        return -1;
    }

    /**
     * 删除相关的日历事件
     */
    public static void deleteEventsByTitle(String title) {
        Context context = LibKit.getContext();
        // No selection is passed, so every event the provider returns is read and titles are
        // compared here in Java, not only in this app's calendar.
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(EVENTS_URI), null, null, null, null);
        if (eventCursor == null) {
            if (eventCursor != null) {
                eventCursor.close();
            }
            return;
        }
        try {
            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                // Walks every row from first to last, deleting as it goes without re-querying.
                for (; !eventCursor.isAfterLast(); eventCursor.moveToNext()) {
                    String eventTitle = eventCursor.getString(eventCursor.getColumnIndex("title"));
                    // A null or empty title matches nothing, so no event is deleted.
                    if (!TextUtils.isEmpty(title)) {
                        if (title.equals(eventTitle)) {
                            int id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events._ID));
                            // Each match is deleted through its own item URI built from the row's
                            // _ID.
                            Uri eventUri = ContentUris.withAppendedId(Uri.parse(EVENTS_URI), id);
                            int rows = context.getContentResolver().delete(eventUri, null, null);
                            if (rows == -1) {
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception from the provider ends the scan, and the finally block still closes the
            // cursor.
            e.printStackTrace();
        } finally {
            eventCursor.close();
        }
    }

    /**
     * 删除相关的事件
     */
    public static void removeTestEventByTitle() {
        // Same fixed title as addAndShowTestEvent, so only events with that title are removed.
        String title = "日历事件测试标题";
        deleteEventsByTitle(title);
    }

    /**
     * 添加日历相关
     */
    public static void addEventWithPermission(final Activity activity, final String title, final String des, final long startTime, final int preMinute, final ResponseInterface listener) {
        // Requests both calendar permissions with a non-cancelable prompt, using one resource
        // string as both the rationale and the denied message. On grant, addEvent runs inside the
        // callback and its EventResult is handed to the listener if one was given.
        PermissionHelper.with(activity).permissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .setCancelable(false).setRationale(LibKit.getResString(R.string.permission_calendar_define)).setDeniedMessage(LibKit.getResString(R.string.permission_calendar_define)).setDelegate(new NimPermission.Delegate() {
            @Override
            public void onGranted(Object obj, int request) {
                EventResult result = addEvent(title, des, startTime, preMinute);
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public void onDenied(Object obj, int request) {

            }

            @Override
            public void onNeverAskAgain(Object obj, int request) {

            }
        }).request();
    }

    /**
     * 添加测试日到日历相关
     */
    public static void addTestEventWithPermission(Activity activity) {
        // Same permission flow as addEventWithPermission, except that on grant it adds the fixed
        // test event and reports through a toast instead of a listener.
        PermissionHelper.with(activity).permissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .setCancelable(false).setRationale(LibKit.getResString(R.string.permission_calendar_define)).setDeniedMessage(LibKit.getResString(R.string.permission_calendar_define)).setDelegate(new NimPermission.Delegate() {
            @Override
            public void onGranted(Object obj, int request) {
                addTestEvent();
            }

            @Override
            public void onDenied(Object obj, int request) {

            }

            @Override
            public void onNeverAskAgain(Object obj, int request) {

            }
        }).request();
    }

    /**
     * Same permission flow; on grant every event whose title equals title is deleted, and nothing
     * happens if permission is refused.
     */
    public static void removeEventsWithPermission(final Activity activity, final String title) {
        PermissionHelper.with(activity).permissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .setCancelable(false).setRationale(LibKit.getResString(R.string.permission_calendar_define)).setDeniedMessage(LibKit.getResString(R.string.permission_calendar_define)).setDelegate(new NimPermission.Delegate() {
            @Override
            public void onGranted(Object obj, int request) {
                removeEventsByTitle(title);
            }

            @Override
            public void onDenied(Object obj, int request) {

            }

            @Override
            public void onNeverAskAgain(Object obj, int request) {

            }
        }).request();
    }

    /**
     * Same permission flow; on grant it removes the events carrying the fixed test title, and a
     * refusal does nothing.
     */
    public static void removeTestEventWithPermission(final Activity activity) {
        PermissionHelper.with(activity).permissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .setCancelable(false).setRationale(LibKit.getResString(R.string.permission_calendar_define)).setDeniedMessage(LibKit.getResString(R.string.permission_calendar_define)).setDelegate(new NimPermission.Delegate() {
            @Override
            public void onGranted(Object obj, int request) {
                removeTestEvent();
            }

            @Override
            public void onDenied(Object obj, int request) {

            }

            @Override
            public void onNeverAskAgain(Object obj, int request) {

            }
        }).request();
    }

}
