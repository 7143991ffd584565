/*
 * Checks CalendarEventUtils against an in-memory calendar provider registered under the calendar
 * authority. setUp empties the provider's static tables and refusal set, registers it and grants
 * calendar read and write, so each test starts with no calendar. Adding an event is expected to
 * find or create a calendar, then insert the event carrying that calendar's id, then insert a
 * reminder carrying the event's id. Adding a segment to refused fails that one insert, so a test
 * can check which EventResult comes back.
 */
package drama.dachuangnanningltd.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import cn.lanlelin.adlibrary.custom.utils.LibKit;

import drama.dachuangnanningltd.home.util.CalendarEventUtils;
import drama.dachuangnanningltd.home.util.CalendarEventUtils.EventResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarEventUtilsTest {

    /**
     * Test-only stand-in for the platform's calendar provider: one in-memory table per path segment
     * (calendars, events, reminders). An insert into a table named in refused answers null.
     */
    public static class CalendarProvider extends ContentProvider {

        /**
         * Static, like the tables, so a test can change it while Robolectric owns the provider
         * instance.
         */
        static final Set<String> refused = new HashSet<>();

        /**
         * All three tables are static and outlive a test, which is why setUp clears each one.
         */
        static final List<ContentValues> calendars = new ArrayList<>();

        static final List<ContentValues> events = new ArrayList<>();

        static final List<ContentValues> reminders = new ArrayList<>();

        /**
         * Routes by the first path segment; any name other than calendars or events falls to the
         * reminders table.
         */
        static List<ContentValues> table(Uri uri) {
            String name = uri.getPathSegments().get(0);
            return name.equals("calendars") ? calendars : name.equals("events") ? events : reminders;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The columns are _id followed by the union of every row's keys in first-seen order,
            // and a row lacking a column gets null there. An empty table yields a cursor with only
            // _id and no rows.
            Set<String> columns = new LinkedHashSet<>();
            columns.add("_id");
            for (ContentValues row : table(uri)) {
                columns.addAll(row.keySet());
            }
            MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
            // Projection, selection and sort order are ignored, so every query sees every row of
            // the table.
            for (ContentValues row : table(uri)) {
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String column : columns) {
                    builder.add(row.get(column));
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (refused.contains(uri.getPathSegments().get(0))) {
                return null;
            }
            // The row is a copy, so adding _id leaves the caller's values untouched.
            ContentValues row = new ContentValues(values);
            // Ids are the table size plus one, so the first calendar, event and reminder each get
            // 1.
            long id = table(uri).size() + 1;
            row.put("_id", id);
            table(uri).add(row);
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes by the id at the end of the uri, ignoring the selection, and answers 1 if a
            // row went, else 0.
            long id = ContentUris.parseId(uri);
            return table(uri).removeIf(row -> row.getAsLong("_id") == id) ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report 0 rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void setUp() {
        LibKit.init(RuntimeEnvironment.getApplication());
        CalendarProvider.refused.clear();
        CalendarProvider.calendars.clear();
        CalendarProvider.events.clear();
        CalendarProvider.reminders.clear();
        // Registering under this authority makes the platform's CalendarContract URIs reach the
        // stub.
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
        // Both permissions are granted so the permission path of addEventWithPermission can go
        // straight to the insert.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    @Test
    public void addEventWithPermissionInsertsTheEventAndItsReminder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Object[] answer = new Object[1];
        // The one-element array lets the lambda store the response, since a lambda can only
        // capture effectively final locals.
        CalendarEventUtils.addEventWithPermission(activity, "Episode 5", "new episode", 1_700_000_000_000L, 15, response -> answer[0] = response);

        assertSame(EventResult.SUCCESS, answer[0]);
        assertEquals(0, EventResult.SUCCESS.getCode());
        assertEquals(1, CalendarProvider.calendars.size());
        ContentValues event = CalendarProvider.events.get(0);
        assertEquals("Episode 5", event.getAsString(CalendarContract.Events.TITLE));
        // The end is the start plus ten minutes, 1_700_000_000_000 + 600_000 = 1_700_000_600_000
        // ms, independent of the 15 reminder minutes.
        assertEquals(1_700_000_000_000L + 10 * 60_000L, (long) event.getAsLong(CalendarContract.Events.DTEND));
        // The event carries the id of the one calendar row, tying the event to the calendar step.
        assertEquals(CalendarProvider.calendars.get(0).getAsLong("_id"), event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        ContentValues reminder = CalendarProvider.reminders.get(0);
        assertEquals(event.getAsLong("_id"), reminder.getAsLong(CalendarContract.Reminders.EVENT_ID));
        assertEquals(15, (int) reminder.getAsInteger(CalendarContract.Reminders.MINUTES));
        // The reminder uses the alert method and the minutes passed in.
        assertEquals(CalendarContract.Reminders.METHOD_ALERT, (int) reminder.getAsInteger(CalendarContract.Reminders.METHOD));

        // An existing calendar is reused.
        assertSame(EventResult.SUCCESS, CalendarEventUtils.addEvent("Episode 6", "", 1_700_000_000_000L, 5));
        assertEquals(1, CalendarProvider.calendars.size());
    }

    @Test
    public void removeEventsByTitleDeletesOnlyThatTitle() {
        CalendarEventUtils.addEvent("Episode 5", "", 1_700_000_000_000L, 5);
        CalendarEventUtils.addEvent("Episode 6", "", 1_700_000_000_000L, 5);
        // Two events share the title Episode 5 at different start times; both must go while
        // Episode 6 stays.
        CalendarEventUtils.addEvent("Episode 5", "", 1_800_000_000_000L, 5);

        CalendarEventUtils.removeEventsByTitle("Episode 5");

        assertEquals(1, CalendarProvider.events.size());
        assertEquals("Episode 6", CalendarProvider.events.get(0).getAsString(CalendarContract.Events.TITLE));
    }

    @Test
    public void eachRefusedStepHasItsCode() {
        // No calendar exists and the calendar insert answers null, so the calendar step fails
        // first.
        CalendarProvider.refused.add("calendars");
        assertSame(EventResult.FAILED_ACCOUNT_ID, CalendarEventUtils.addEvent("t", "d", 0L, 1));
        assertEquals(-1, EventResult.FAILED_ACCOUNT_ID.getCode());

        CalendarProvider.refused.clear();
        // The calendar insert now succeeds and only the event insert is refused.
        CalendarProvider.refused.add("events");
        assertSame(EventResult.FAILED_EVENT, CalendarEventUtils.addEvent("t", "d", 0L, 1));
        assertEquals(-2, EventResult.FAILED_EVENT.getCode());

        CalendarProvider.refused.clear();
        CalendarProvider.refused.add("reminders");
        // The calendar from the step before is reused, the event goes in, and only the reminder
        // insert is refused.
        assertSame(EventResult.FAILED_REMINDER, CalendarEventUtils.addEvent("t", "d", 0L, 1));
        assertEquals(-3, EventResult.FAILED_REMINDER.getCode());
        // The event stays after its reminder fails: one event row and no reminder rows.
        assertEquals(1, CalendarProvider.events.size());
        assertTrue(CalendarProvider.reminders.isEmpty());
    }
}
