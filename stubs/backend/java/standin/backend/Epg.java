// Stand-in for the app's backend server (the real one can't be had): the programme guide computed from the seed.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * The programme guide. The seed's schedules are daily plans per channel ({start "HH:mm", prog_id,
 * episode_id}, in order); every day repeats its plan, and a slot lasts until the next one starts,
 * the day's last one until the first slot of the next day. Times are epoch milliseconds in the
 * server's time zone (the app's, both run on the same machine), so "now" is right whenever the
 * guide is read.
 * <p>
 * A schedule id names one slot on one day: epoch day * 1,000,000 + channel_id * 100 + the slot's
 * index in the plan, e.g. 20000010103 for slot 3 of channel 101 on epoch day 20000. Every path
 * that takes a schedule_id finds the slot back with {@link #bySchedule}.
 */
final class Epg {
	private static final long DAY_FACTOR = 1000000L;
	private static final long CHANNEL_FACTOR = 100L;

	/** One programme on one channel on one day. */
	static final class Slot {
		final JSONObject channel;
		final JSONObject program;
		final long scheduleId;
		final long episodeId;
		final long start;
		final long end;

		Slot(JSONObject channel, JSONObject program, long scheduleId, long episodeId, long start, long end) {
			this.channel = channel;
			this.program = program;
			this.scheduleId = scheduleId;
			this.episodeId = episodeId;
			this.start = start;
			this.end = end;
		}

		String channelId() {
			return channel.getString("channel_id");
		}

		long progId() {
			return program.getLongValue("prog_id");
		}

		boolean isOn(long time) {
			return start <= time && time < end;
		}

		/**
		 * The time-shift play parameters of this slot, what the box is sent to replay it and
		 * reports back while it plays: dataId (the schedule id), providerID "pausetv",
		 * providerAssetID (the channel) and totalTime (the length in seconds).
		 */
		String pauseTvParams() {
			return "dataId=" + scheduleId + "&providerID=pausetv&providerAssetID=" + channelId()
					+ "&totalTime=" + (end - start) / 1000;
		}
	}

	private final JSONObject seed;
	private final ZoneId zone = ZoneId.systemDefault();

	Epg(Store store) {
		this.seed = store.seed();
	}

	/** The seed's channels that have a schedule, in the seed's order. */
	List<JSONObject> scheduledChannels() {
		JSONArray channels = seed.getJSONArray("channels");
		JSONObject schedules = seed.getJSONObject("schedules");
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (int i = 0; i < channels.size(); i++) {
			if (schedules.containsKey(channels.getJSONObject(i).getString("channel_id"))) {
				result.add(channels.getJSONObject(i));
			}
		}
		return result;
	}

	/** A seed channel by channel_id, or null. */
	JSONObject channel(String channelId) {
		JSONArray channels = seed.getJSONArray("channels");
		for (int i = 0; i < channels.size(); i++) {
			if (channels.getJSONObject(i).getString("channel_id").equals(channelId)) {
				return channels.getJSONObject(i);
			}
		}
		return null;
	}

	/** The seed channel broadcast under a service id, SD (service_id) or HD (hd_service_id), or null. */
	JSONObject channelByServiceId(String serviceId) {
		JSONArray channels = seed.getJSONArray("channels");
		for (int i = 0; i < channels.size(); i++) {
			JSONObject channel = channels.getJSONObject(i);
			if (serviceId.equals(channel.getString("service_id")) || serviceId.equals(channel.getString("hd_service_id"))) {
				return channel;
			}
		}
		return null;
	}

	/** The seed channel with this channel number, or null. */
	JSONObject channelByNum(String channelNum) {
		JSONArray channels = seed.getJSONArray("channels");
		for (int i = 0; i < channels.size(); i++) {
			if (channels.getJSONObject(i).getString("channel_num").equals(channelNum)) {
				return channels.getJSONObject(i);
			}
		}
		return null;
	}

	/** A seed programme by prog_id, or null. */
	JSONObject program(long progId) {
		JSONArray programs = seed.getJSONArray("programs");
		for (int i = 0; i < programs.size(); i++) {
			if (programs.getJSONObject(i).getLongValue("prog_id") == progId) {
				return programs.getJSONObject(i);
			}
		}
		return null;
	}

	/** The slots of a channel on one day, in order; empty for a channel without a schedule. */
	List<Slot> day(String channelId, LocalDate date) {
		List<Slot> slots = new ArrayList<Slot>();
		JSONObject channel = channel(channelId);
		JSONArray plan = seed.getJSONObject("schedules").getJSONArray(channelId);
		if (channel == null || plan == null || plan.isEmpty()) {
			return slots;
		}
		for (int i = 0; i < plan.size(); i++) {
			JSONObject entry = plan.getJSONObject(i);
			long start = epochMillis(date, entry.getString("start"));
			long end = i + 1 < plan.size() ? epochMillis(date, plan.getJSONObject(i + 1).getString("start"))
					: epochMillis(date.plusDays(1), plan.getJSONObject(0).getString("start"));
			long scheduleId = date.toEpochDay() * DAY_FACTOR + Long.parseLong(channelId) * CHANNEL_FACTOR + i;
			slots.add(new Slot(channel, program(entry.getLongValue("prog_id")), scheduleId,
					entry.getLongValue("episode_id"), start, end));
		}
		return slots;
	}

	/** The slot a channel shows at a time, or null for a channel without a schedule. */
	Slot at(String channelId, long time) {
		LocalDate date = localDate(time);
		// Before the first slot of a day, the previous day's last slot is still on.
		for (LocalDate day : new LocalDate[] { date, date.minusDays(1) }) {
			for (Slot slot : day(channelId, day)) {
				if (slot.isOn(time)) {
					return slot;
				}
			}
		}
		return null;
	}

	/** The slot a schedule id names, or null when it names none. */
	Slot bySchedule(long scheduleId) {
		if (scheduleId <= 0) {
			return null;
		}
		LocalDate date = LocalDate.ofEpochDay(scheduleId / DAY_FACTOR);
		String channelId = String.valueOf(scheduleId % DAY_FACTOR / CHANNEL_FACTOR);
		int index = (int) (scheduleId % CHANNEL_FACTOR);
		List<Slot> slots = day(channelId, date);
		return index < slots.size() ? slots.get(index) : null;
	}

	/** A seed date ("yyyy-MM-dd HH:mm", local time) in epoch milliseconds. */
	long dateMillis(String date) {
		return LocalDateTime.parse(date.replace(' ', 'T')).atZone(zone).toInstant().toEpochMilli();
	}

	/** The local day of an epoch time. */
	LocalDate localDate(long time) {
		return Instant.ofEpochMilli(time).atZone(zone).toLocalDate();
	}

	private long epochMillis(LocalDate date, String hhmm) {
		return date.atTime(LocalTime.parse(hhmm)).atZone(zone).toInstant().toEpochMilli();
	}
}
