/*
 * Builds a Programme from one episode JSON object by reading each field through its own helper,
 * and most helpers fall back to an empty string, null, false or zero when a key is absent. parse
 * calls the helpers in the order the Programme constructor takes its arguments. parseVersions
 * builds one Episode for each entry of the versions array, using the same kind of helpers on the
 * version object. Dates go through parseDate as UTC timestamps, and durations become whole
 * seconds. Several helpers swallow every exception, so broken nested data becomes a default
 * instead of an error.
 */
package uk.co.quarator.iplayer.common.ibl.parsers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.stats.time.TimeInterval;
import uk.co.quarator.iplayer.common.ibl.model.IblLabels;
import uk.co.quarator.iplayer.common.model.ContentLink;
import uk.co.quarator.iplayer.common.model.DateLabel;
import uk.co.quarator.iplayer.common.model.Episode;
import uk.co.quarator.iplayer.common.model.KeyValue;
import uk.co.quarator.iplayer.common.model.PositionLabel;
import uk.co.quarator.iplayer.common.model.Programme;
import uk.co.quarator.iplayer.common.model.TleoType;
import uk.co.quarator.iplayer.common.model.TypedId;
import uk.co.quarator.iplayer.common.util.AppLogger;
import uk.co.quarator.iplayer.common.util.DurationParser;

public class EpisodeParser implements FeedElementParser<Programme> {

	/**
	 * Walks guidance.text.medium on a version object; a missing level or wrong type throws, and
	 * the exception is swallowed, leaving an empty string.
	 */
	private String readGuidanceText(JsonObject object) {
		String guidanceText = "";
		try {
			guidanceText = object.getAsJsonObject("guidance").getAsJsonObject("text").get("medium").getAsString();
		} catch (Exception ignored) {
		}
		return guidanceText;
	}

	/**
	 * Returns null when id is absent, unlike readIdOrEmpty, which gives an empty string for the
	 * top-level id.
	 */
	private String readOptionalId(JsonObject object) {
		if (object.has("id")) {
			return object.get("id").getAsString();
		}
		return null;
	}

	private String readKind(JsonObject object) {
		if (object.has("kind")) {
			return object.get("kind").getAsString();
		}
		return null;
	}

	/**
	 * Returns an empty list, not null, when there is no versions key. Each entry must be an
	 * object, or getAsJsonObject throws out of parse.
	 */
	private ArrayList<Episode> parseVersions(JsonObject object) {
		ArrayList<Episode> versions = new ArrayList<Episode>();
		if (object.has("versions")) {
			JsonArray versionsArray = object.getAsJsonArray("versions");

			for(JsonElement versionElement : versionsArray) {
				JsonObject element = versionElement.getAsJsonObject();
				// The duration is read once and shared by the Episode and the progress parser,
				// which derives progress from it.
				PositionLabel duration = readDuration(element);

				// Arguments follow the Episode constructor order. genre is the only value read
				// inline, and it is null when absent.
				Episode version = new Episode(
					readOptionalId(element),
					readKind(element),
					readAvailabilityEnd(element),
					readFirstBroadcast(element),
					readGuidanceText(element),
					readLargeDescription(element),
					readDownloadFlag(element),
					duration,
					readAvailability(element),
					readServiceId(element),
                    readCreditsStart(element),
				        new IblEpisodeProgressParser().parseProgress(duration, element),
					readHasSubtitles(element),
					element.has("genre") ? element.get("genre").getAsString() : null);
				versions.add(version);
			}
		}

		return versions;
	}

	/**
	 * Delegates entirely to IblRequiresAbParser.parseRequiresAb, whose result becomes the last
	 * Programme argument.
	 */
	private List<String> readCategoryNames(JsonObject object) {
        return IblRequiresAbParser.parseRequiresAb(object);
	}

	/**
	 * Reads availability.start through parseDate and then availability.remaining.text. The first
	 * failure stops both reads, so a failed start leaves the text empty, while a good start
	 * survives a missing remaining text.
	 */
	private DateLabel readAvailability(JsonObject object) {
		Calendar availabilityStart = null;
		String availabilityText = "";
		try {
			JsonObject availabilityObject = object.getAsJsonObject("availability");
			availabilityStart = parseDate(availabilityObject.get("start").getAsString());
			availabilityText = availabilityObject.getAsJsonObject("remaining").get("text").getAsString();
		} catch (Exception ignored) {
		}
		return new DateLabel(availabilityStart, availabilityText);
	}

    /**
     * credits_start is a count of seconds and may be fractional; for example, 1500.5 gives a
     * 1500.5-second interval. An absent key gives null.
     */
    private TimeInterval readCreditsStart(JsonObject object) {
        if (object.has("credits_start")) {
            double seconds = object.get("credits_start").getAsDouble();
            return TimeInterval.FACTORY.ofSeconds(seconds);
        }
        return null;
    }

	private boolean readDownloadFlag(JsonObject object) {
		boolean downloadable = false;

		if (object.has("download")) {
			downloadable = object.get("download").getAsBoolean();
		}

		return downloadable;
	}

	/**
	 * A missing duration, value or text leaves 0 seconds or an empty text. value is a string that
	 * DurationParser converts.
	 */
	private PositionLabel readDuration(JsonObject object) {
		int totalSeconds = 0;
		String durationText = "";

		if (object.has("duration")) {
			JsonObject duration = object.get("duration").getAsJsonObject();

			if (duration.has("value")) {
				totalSeconds = parseDurationSeconds(duration.get("value").getAsString());
			}

			if (duration.has("text")) {
				durationText = duration.get("text").getAsString();
			}
		}

		return new PositionLabel(totalSeconds, durationText);
	}

	/**
	 * The parsed value is divided by 1000 and truncated, so 90500 becomes 90.
	 */
	private int parseDurationSeconds(String duration) {
		return (int)(DurationParser.parseDuration(duration) / 1000);
	}

	/**
	 * Reads only availability.end and returns null for a missing key or an unparseable date.
	 */
	private Calendar readAvailabilityEnd(JsonObject object) {
		Calendar availabilityEndTime = null;

		try {
			availabilityEndTime = parseDate(object.get("availability").getAsJsonObject().get("end").getAsString());
		} catch (Exception e) {
			// treat all exceptions as Datestring being broken
		}
		return availabilityEndTime;
	}

	/**
	 * Reads guidance on the top-level object as a boolean. If guidance holds an object,
	 * getAsBoolean throws UnsupportedOperationException, and this helper does not catch it.
	 */
	private boolean readGuidanceFlag(JsonObject object) {
		boolean hasGuidance = false;
		if (object.has("guidance")) {
			hasGuidance = object.get("guidance").getAsBoolean();
		}

		return hasGuidance;
	}

	/**
	 * The short-circuit means has_subtitles is converted only when the key is present.
	 */
	private boolean readHasSubtitles(JsonObject object) {
		return object.has("has_subtitles") && object.get("has_subtitles").getAsBoolean();
	}

	private boolean readHasCredits(JsonObject object) {
		if (object.has("has_credits")) {
			return object.get("has_credits").getAsBoolean();
		}
		return false;
	}

	private String readIdOrEmpty(JsonObject object) {
		return object.has("id") ? object.get("id").getAsString() : "";
	}

	/**
	 * Each of the three URLs stays null unless its key is present, and ContentLink receives them
	 * in the order standard, vertical, promotional_with_logo.
	 */
	private ContentLink readImages(JsonObject object) {
		String standardUrl = null;
		String verticalUrl = null;
		String promotionalUrl = null;
		if (object.has("images")) {
			JsonObject imagesObject = object.getAsJsonObject("images");

			if (imagesObject.has("standard")) {
				standardUrl = imagesObject.get("standard").getAsString();
			}
			if (imagesObject.has("vertical")) {
				verticalUrl = imagesObject.get("vertical").getAsString();
			}
			if (imagesObject.has("promotional_with_logo")) {
				promotionalUrl = imagesObject.get("promotional_with_logo").getAsString();
			}
		}
		return new ContentLink(standardUrl, verticalUrl, promotionalUrl);
	}

	/**
	 * An absent labels object or absent label key yields an empty string, so IblLabels gets no
	 * null from a missing key.
	 */
	private IblLabels readLabels(JsonObject object) {
		String editorialLabel = "";
		String timeLabel = "";
		String categoryLabel = "";

		if (object.has("labels")) {
			JsonObject labelsObject = object.getAsJsonObject("labels");

			if (labelsObject.has("editorial")) {
				editorialLabel = labelsObject.get("editorial").getAsString();
			}

			if (labelsObject.has("time")) {
				timeLabel = labelsObject.get("time").getAsString();
			}

			if (labelsObject.has("category")) {
				categoryLabel = labelsObject.get("category").getAsString();
			}
		}

		return new IblLabels(editorialLabel, timeLabel, categoryLabel);
	}

	private boolean readLive(JsonObject object) {
		if (object.has("live")) {
			return object.get("live").getAsBoolean();
		}
		return false;
	}

	/**
	 * The id becomes the key and titles.small becomes the value. An object with only an id gives
	 * that id and an empty value.
	 */
	private KeyValue readMasterBrand(JsonObject object) {
		String key = "";
		String value = "";

		if (object.has("master_brand")) {
			JsonObject masterBrandObject = object.getAsJsonObject("master_brand");
			if (masterBrandObject.has("id")) {
				key = masterBrandObject.get("id").getAsString();
			}

			if (masterBrandObject.has("titles")) {
				JsonObject titleObject = masterBrandObject.getAsJsonObject("titles");
				if (titleObject.has("small")) {
					value = titleObject.get("small").getAsString();
				}
			}
		}

		return new KeyValue(key, value);
	}

	/**
	 * Returns an empty string when either synopses or its medium entry is absent;
	 * readSmallSynopsis follows the same rule.
	 */
	private String readMediumSynopsis(JsonObject object) {
		if (object.has("synopses")) {
			JsonObject synopsesObj = object.getAsJsonObject("synopses");

			if (synopsesObj.has("medium")) {
				return synopsesObj.get("medium").getAsString();
			}
		}

		return "";
	}

	private boolean readRequiresTvLicence(JsonObject object) {
		if (object.has("requires_tv_licence")) {
			return object.get("requires_tv_licence").getAsBoolean();
		}
		return false;
	}

	private String readLargeDescription(JsonObject object) {
		String description = null;

		try {
			description = object.getAsJsonObject("rrc").getAsJsonObject("description").get("large").getAsString();
		} catch (Exception e) {
			// ignore - lots of points of failure, just assume no large text was found
		}

		return description;
	}

	private String readServiceId(JsonObject object) {
		if (object.has("service_id")) {
			return object.get("service_id").getAsString();
		}
		return null;
	}

	private String readSmallSynopsis(JsonObject object) {
		if (object.has("synopses")) {
			JsonObject synopsesObj = object.getAsJsonObject("synopses");

			if (synopsesObj.has("small")) {
				return synopsesObj.get("small").getAsString();
			}
		}

		return "";
	}

	private String readSubtitle(JsonObject object) {
		return object.has("subtitle") ? object.get("subtitle").getAsString() : "";
	}

	private String readTitle(JsonObject object) {
		if (object.has("title")) {
			return object.get("title").getAsString();
		}
		return "";
	}

	/**
	 * The type defaults to EPISODE and stays that way for any unrecognised tleo_type, such as
	 * season. The id can be null while the type is not.
	 */
	private TypedId readTleo(JsonObject object) {
		TleoType tleoType = TleoType.EPISODE;
		String tleoId = null;
		if (object.has("tleo_id")) {
			tleoId = object.get("tleo_id").getAsString();
		}

        if (object.has("tleo_type")) {
			String tleoTypeString = object.get("tleo_type").getAsString();

			switch (tleoTypeString) {
				case "episode":
					tleoType = TleoType.EPISODE;
					break;
				case "series":
					tleoType = TleoType.SERIES;
					break;
				case "brand":
					tleoType = TleoType.BRAND;
					break;
            }
        }

		return new TypedId(tleoId, tleoType);
	}

	/**
	 * Kept as the raw string and not passed through parseDate.
	 */
	private String readFirstBroadcast(JsonObject object) {
		String firstBroadcast = null;

		if (object.has("first_broadcast")) {
			firstBroadcast = object.get("first_broadcast").getAsString();
		}
		return firstBroadcast;
	}

    /**
     * The element must be a JSON object; otherwise getAsJsonObject throws IllegalStateException,
     * which is not caught here.
     */
    @Override
	public Programme parse(JsonElement jsonElement) {
		JsonObject object = jsonElement.getAsJsonObject();

		// Arguments follow the Programme constructor order, with the versions list and the
		// category names near the end.
		return new Programme(
            readIdOrEmpty(object),
            readTitle(object),
            readSubtitle(object),
            readImages(object),
            readMasterBrand(object),
            readMediumSynopsis(object),
            readSmallSynopsis(object),
            readGuidanceFlag(object),
            readLabels(object),
            readTleo(object),
            parseVersions(object),
            readLive(object),
            readRequiresTvLicence(object),
            readHasCredits(object), readCategoryNames(object));
	}

	/**
	 * Returns null without logging for null or blank input, and returns null with a log line when
	 * the text does not match the pattern.
	 */
	public Calendar parseDate(String dateString) {
		if( dateString == null || dateString.trim().length() == 0 ) return null;

		try {
			// A formatter is built on each call, so the class never shares a SimpleDateFormat,
			// which is not thread-safe. The Z is a literal, so the digits are read as UTC through
			// setTimeZone.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			
			Date date = simpleDateFormat.parse(dateString);
			// Calendar.getInstance uses the default time zone, but the instant it holds is the UTC
			// one parsed above.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			return calendar;
		} catch (ParseException e) {
			AppLogger.error("IblEpisodeParser","ParseException in date returned from iBL");
			return null;
		}
	}
}
