/*
 * Sends each log call to android.util.Log under one tag, "NativeLoggerImpl" unless a tag is given.
 * It first builds a LogEntry from the level, category, thread name, throwable, joined tags and
 * formatted message. The Log call receives only the entry's message and throwable.
 */
package unnamed;

import android.util.Log;

import java.util.List;

public class AndroidLogger extends BaseLogger {

	private String tag;

	public AndroidLogger() {
		this.tag = "NativeLoggerImpl";
	}

	public AndroidLogger(String tag) {
		this.tag = tag;
	}

	@Override
	protected void printLog(int level, int category, List<String> tags, Throwable throwable, String msgFormat, Object... args) {
		// The format string is filled with args before logging, so Log gets the final text; the
		// tag list is joined into the entry's extras.
		LogEntry entry = LogEntry.builder()
				.setLevel(level)
				.setCategory(category)
				.setThreadName(Thread.currentThread().getName())
				.setThrowable(throwable)
				.setExtras(joinTags(tags))
				.setMessage(formatMessage(msgFormat, args))
				.build();

		// level 0: verbose, 2: info, 3: warn, 4 and 5: error, anything else: debug
		switch (entry.getLevel()) {
			case 0:
				Log.v(tag, entry.getMessage(), entry.getThrowable());
				break;

			case 2:
				Log.i(tag, entry.getMessage(), entry.getThrowable());
				break;

			case 3:
				Log.w(tag, entry.getMessage(), entry.getThrowable());
				break;

			case 4:
			case 5:
				Log.e(tag, entry.getMessage(), entry.getThrowable());
				break;

			default:
				Log.d(tag, entry.getMessage(), entry.getThrowable());
				break;
		}
	}
}
