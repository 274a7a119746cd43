/*
 * The stand-in backend's catalogue (not part of the app): channels, genres, shows, seasons,
 * episodes, bonus features, videos, live streams, the schedule, live shows, marketing banners,
 * featured items and the home feed, built from stubs/backend/data/catalog.json, with the list
 * filters, sorts, paging and search the app sends, placeholder images and media files.
 */
package stubs.backend;

import static stubs.backend.StubBackend.DAY;
import static stubs.backend.StubBackend.HOUR;
import static stubs.backend.StubBackend.iso;
import static stubs.backend.StubBackend.o;
import static stubs.backend.StubBackend.str;
import static stubs.backend.StubBackend.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

final class Catalog {
    static final int PER_PAGE = 10;
    static final long EARLY_ACCESS = 7 * DAY;
    private static final String[] IMAGE_TYPES = {"thumbnail", "poster", "hero", "mobile_hero", "cover", "background", "logo", "profile", "content_picture"};

    /** One catalogue entry, with what the filters, sorts and gates need beside its JSON. */
    static final class Item {
        final String type, slug, uuid;
        final JsonObject attributes = new JsonObject(), links = new JsonObject();
        String self, title, channel = "", searchText = "";
        Item show, season;
        Set<String> genres = Set.of();
        long released;
        boolean sponsorsOnly;
        int seasonNumber, number;

        Item(String type, String slug) {
            this.type = type;
            this.slug = slug;
            this.uuid = StubBackend.uuid(type, slug);
        }

        /** Only the sponsors (premium) may watch it now: sponsor-only, or in its early-access week. */
        boolean exclusive(long now) {
            return sponsorsOnly || released + EARLY_ACCESS > now;
        }
    }

    private final StubBackend backend;
    private final JsonObject data;
    final Map<String, List<Item>> byType = new HashMap<>();
    final Map<String, Item> byUuid = new HashMap<>();
    private final Map<String, Item> bySlug = new HashMap<>();
    private final Map<Item, List<Item>> featured = new LinkedHashMap<>();
    private final List<JsonObject> schedule = new ArrayList<>();
    private int contentId;

    Catalog(StubBackend backend, JsonObject data) {
        this.backend = backend;
        this.data = data;
        long t0 = backend.t0;
        for (String name : strings(data.get("genres"))) {
            Item g = add(new Item("genre", name.toLowerCase(Locale.ROOT)), "/series?genres=" + name.toLowerCase(Locale.ROOT));
            g.title = name;
            g.attributes.addProperty("name", name);
        }
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            Item ch = add(new Item("channel", str(c, "slug")), "/channel/" + str(c, "slug"));
            ch.title = str(c, "name");
            ch.channel = ch.slug;
            ch.attributes.add("name", c.get("name"));
            ch.attributes.add("brand_color", c.get("brand_color"));
            ch.attributes.addProperty("slug", ch.slug);
            ch.attributes.add("description", c.get("description"));
            ch.links.addProperty("shows", "/api/v1/channels/" + ch.slug + "/shows");
            ch.links.addProperty("featured_items", "/api/v1/channels/" + ch.slug + "/featured_items");
            ch.links.addProperty("episodes", "/api/v1/channels/" + ch.slug + "/episodes?order=desc");
        }
        for (JsonElement e : data.getAsJsonArray("shows")) {
            addShow(e.getAsJsonObject(), t0);
        }
        for (JsonElement e : data.getAsJsonArray("livestreams")) {
            JsonObject s = e.getAsJsonObject();
            Item ls = add(new Item("livestream", str(s, "slug")), "/live/" + str(s, "slug"));
            ls.title = str(s, "title");
            ls.channel = str(s, "channel");
            ls.sponsorsOnly = s.get("sponsors_only").getAsBoolean();
            long starts = t0 / HOUR * HOUR + s.get("starts_in_hours").getAsLong() * HOUR;
            ls.released = starts;
            JsonObject a = ls.attributes;
            a.addProperty("title", ls.title);
            a.addProperty("starts_at", iso(starts));
            a.addProperty("ends_at", iso(starts + s.get("hours").getAsLong() * HOUR));
            a.add("description", s.get("description"));
            a.addProperty("widget_id", "room-" + ls.slug);
            a.addProperty("is_sponsors_only", ls.sponsorsOnly);
            a.add("member_tier_i", s.get("member_tier_i"));
            a.add("stream_key", null);
            a.add("stream_type", s.get("stream_type"));
            a.addProperty("source_url", backend.base + "media/live/" + ls.slug + ".m3u8");
            a.addProperty("channel_uuid", get("channel", ls.channel).uuid);
            a.addProperty("parent_uuid", get("show", str(s, "parent")).uuid);
            ls.links.addProperty("self", "/api/v1/livestreams/" + ls.slug);
            ls.links.addProperty("schedule", "/api/v1/livestreams/" + ls.slug + "/schedule");
        }
        for (JsonElement e : data.getAsJsonArray("schedule")) {
            JsonObject s = e.getAsJsonObject();
            Item show = get("show", str(s, "show"));
            Item episode = byType.get("episode").stream().filter(x -> x.show == show && x.title.equals(str(s, "title"))).findFirst().orElseThrow();
            long start = t0 / HOUR * HOUR + s.get("in_hours").getAsLong() * HOUR;
            boolean sponsorsOnly = s.has("sponsors_only") && s.get("sponsors_only").getAsBoolean();
            JsonObject a = o("slug", episode.slug, "url", episode.self, "start_time", iso(start), "title", episode.title,
                    "show_title", show.title, "description", episode.attributes.get("description"),
                    "channel_color", get("channel", show.channel).attributes.get("brand_color"), "is_sponsors_only", sponsorsOnly,
                    "public_golive_at", iso(start + (sponsorsOnly ? EARLY_ACCESS : 0)), "member_golive_at", iso(start + (sponsorsOnly ? EARLY_ACCESS : 0)),
                    "sponsor_golive_at", iso(start));
            schedule.add(o("type", "schedule_entry", "attributes", a, "included", o("images", images(episode.slug))));
        }
        for (JsonElement e : data.getAsJsonArray("live_shows")) {
            JsonObject s = e.getAsJsonObject();
            Item ls = add(new Item("livestream_show", str(s, "slug")), "/live");
            ls.title = str(s, "title");
            for (String key : new String[]{"title", "display_day", "display_time", "description", "caption", "is_live", "linear_tv"}) {
                ls.attributes.add(key, s.get(key));
            }
        }
        int n = 0;
        for (JsonElement e : data.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            Item banner = add(new Item("marketing_banner", "banner-" + ++n), str(b, "link"));
            JsonArray days = b.getAsJsonArray("days");
            banner.released = t0 + days.get(0).getAsLong() * DAY;
            banner.attributes.add("text", b.get("text"));
            banner.attributes.add("cta", b.get("cta"));
            banner.attributes.add("link", b.get("link"));
            banner.attributes.addProperty("golive_at", iso(banner.released));
            banner.attributes.addProperty("expires_at", iso(t0 + days.get(1).getAsLong() * DAY));
            banner.attributes.add("display_type", b.get("display_type"));
        }
        for (String ref : strings(data.get("featured"))) {
            Item item = ref(ref);
            Item channel = item.channel.isEmpty() ? null : get("channel", item.channel);
            featured.computeIfAbsent(null, k -> new ArrayList<>()).add(item);
            if (channel != null) {
                featured.computeIfAbsent(channel, k -> new ArrayList<>()).add(item);
            }
        }
        n = 0;
        for (JsonElement e : data.getAsJsonArray("feed")) {
            JsonObject f = e.getAsJsonObject();
            Item entry = add(new Item("feed_entry", "feed-" + ++n), "/");
            boolean lists = f.has("lists") && f.get("lists").getAsBoolean();
            entry.attributes.add("heading", f.get("heading"));
            entry.attributes.add("link_to", f.get("link_to"));
            entry.attributes.addProperty("source", (lists ? backend.listsBase : backend.base) + str(f, "source").substring(1));
            entry.attributes.add("return_types", f.get("return_types"));
            entry.attributes.add("display_type", f.get("display_type"));
        }
    }

    private void addShow(JsonObject s, long t0) {
        Item show = add(new Item("show", str(s, "slug")), "/series/" + str(s, "slug"));
        show.title = str(s, "title");
        show.channel = str(s, "channel");
        show.genres = new LinkedHashSet<>();
        strings(s.get("genres")).forEach(g -> show.genres.add(g.toLowerCase(Locale.ROOT)));
        show.sponsorsOnly = s.get("sponsors_only").getAsBoolean();
        show.searchText = show.title + " " + str(s, "summary");
        JsonArray seasons = s.getAsJsonArray("seasons");
        int episodeCount = 0;
        for (int i = 0; i < seasons.size(); i++) {
            Item season = add(new Item("season", show.slug + "-season-" + (i + 1)), "/series/" + show.slug + "?season=" + (i + 1));
            season.show = show;
            season.channel = show.channel;
            season.number = i + 1;
            season.title = "Season " + (i + 1);
            season.attributes.addProperty("title", season.title);
            season.attributes.addProperty("number", i + 1);
            season.links.addProperty("episodes", "/api/v1/seasons/" + season.slug + "/episodes?order=asc");
            JsonArray episodes = seasons.get(i).getAsJsonArray();
            for (int k = 0; k < episodes.size(); k++) {
                Item ep = vod("episode", show.slug + "-s" + (i + 1) + "e" + (k + 1), "/watch/", show, episodes.get(k).getAsJsonArray(), t0);
                ep.season = season;
                ep.seasonNumber = i + 1;
                ep.number = k + 1;
                String description = show.title + ", season " + (i + 1) + ", episode " + (k + 1) + ": " + ep.title + ".";
                ep.searchText = ep.title + " " + description;
                JsonObject a = ep.attributes;
                a.addProperty("title", ep.title);
                a.addProperty("url", ep.self);
                a.addProperty("description", description);
                a.addProperty("display_title", "S" + (i + 1) + ":E" + (k + 1) + " - " + ep.title);
                a.addProperty("show_id", show.uuid);
                a.addProperty("show_title", show.title);
                a.addProperty("length", episodes.get(k).getAsJsonArray().get(2).getAsInt());
                goLive(a, ep);
                a.addProperty("is_sponsors_only", ep.sponsorsOnly);
                a.addProperty("season_id", season.uuid);
                a.addProperty("season_number", i + 1);
                a.addProperty("number", k + 1);
                a.addProperty("channel_id", get("channel", show.channel).uuid);
                a.addProperty("downloadable", true);
                ep.links.addProperty("next", "/api/v1/episodes/" + ep.slug + "/next");
                ep.links.addProperty("videos", "/api/v1/watch/" + ep.slug + "/videos");
                ep.links.addProperty("related_shows", "/api/v1/shows/" + show.slug + "/related");
                episodeCount++;
            }
            season.released = byType.get("episode").get(byType.get("episode").size() - 1).released;
        }
        JsonArray bonus = s.getAsJsonArray("bonus");
        for (int k = 0; k < bonus.size(); k++) {
            Item bf = vod("bonus_feature", show.slug + "-bonus-" + (k + 1), "/bonus-feature/", show, bonus.get(k).getAsJsonArray(), t0);
            bf.number = k + 1;
            String description = "Extra for " + show.title + ": " + bf.title + ".";
            bf.searchText = bf.title + " " + description;
            JsonObject a = bf.attributes;
            a.addProperty("title", bf.title);
            a.addProperty("url", bf.self);
            a.addProperty("description", description);
            a.addProperty("display_title", bf.title);
            a.addProperty("length", bonus.get(k).getAsJsonArray().get(2).getAsInt());
            goLive(a, bf);
            a.addProperty("is_sponsors_only", bf.sponsorsOnly);
            a.addProperty("parent_content_title", show.title);
            a.addProperty("channel_id", get("channel", show.channel).uuid);
            a.addProperty("show_id", show.uuid);
            a.addProperty("parent_content_id", show.uuid);
            a.addProperty("number", k + 1);
            a.addProperty("downloadable", true);
            bf.links.addProperty("videos", "/api/v1/watch/" + bf.slug + "/videos");
        }
        show.released = byType.get("episode").get(byType.get("episode").size() - 1).released;
        show.attributes.addProperty("title", show.title);
        show.attributes.add("summary", s.get("summary"));
        show.attributes.addProperty("season_count", seasons.size());
        show.attributes.addProperty("episode_count", episodeCount);
        show.attributes.addProperty("is_sponsors_only", show.sponsorsOnly);
        show.links.addProperty("seasons", "/api/v1/shows/" + show.slug + "/seasons?order=asc");
        show.links.addProperty("s1e1", episodeCount > 0 ? "/api/v1/episodes/" + show.slug + "-s1e1" : null);
        show.links.addProperty("bonus_features", "/api/v1/shows/" + show.slug + "/bonus_features");
        show.links.addProperty("related", "/api/v1/shows/" + show.slug + "/related");
    }

    /** An episode or bonus feature from [title, days ago, length], and the video that plays it. */
    private Item vod(String type, String slug, String selfPrefix, Item show, JsonArray row, long t0) {
        Item vod = add(new Item(type, slug), selfPrefix + slug);
        vod.show = show;
        vod.channel = show.channel;
        vod.genres = show.genres;
        vod.sponsorsOnly = show.sponsorsOnly;
        vod.title = row.get(0).getAsString();
        vod.released = t0 / DAY * DAY - row.get(1).getAsLong() * DAY + 15 * HOUR;
        Item video = add(new Item("video", slug), vod.self);
        video.show = vod;
        video.sponsorsOnly = vod.sponsorsOnly;
        video.released = vod.released;
        int length = row.get(2).getAsInt();
        JsonObject a = video.attributes;
        a.addProperty("uid", slug);
        a.addProperty("content_id", ++contentId);
        a.addProperty("content_slug", slug);
        a.addProperty("content_uuid", vod.uuid);
        a.addProperty("public_golive_at", iso(vod.released + EARLY_ACCESS));
        a.addProperty("sponsor_golive_at", iso(vod.released));
        a.addProperty("member_golive_at", iso(vod.released + EARLY_ACCESS));
        a.add("frame_sizes", null);
        a.addProperty("media_type", type);
        a.add("bandwidth", null);
        a.addProperty("embed", false);
        a.addProperty("is_sponsors_only", vod.sponsorsOnly);
        a.addProperty("url", backend.base + "media/" + slug + ".mp4");
        a.add("ad_config", o("caid", "RT-Episode-" + slug, "ad_timestamps", List.of(0, length / 2), "video_length", (double) length));
        a.addProperty("encoding_pipeline", "brightcove");
        video.links.addProperty("shows", "/api/v1/shows/" + show.slug);
        return vod;
    }

    private static void goLive(JsonObject a, Item vod) {
        a.addProperty("public_golive_at", iso(vod.released + EARLY_ACCESS));
        a.addProperty("member_golive_at", iso(vod.released + EARLY_ACCESS));
        a.addProperty("sponsor_golive_at", iso(vod.released));
    }

    private Item add(Item item, String self) {
        item.self = self;
        byType.computeIfAbsent(item.type, k -> new ArrayList<>()).add(item);
        byUuid.putIfAbsent(item.uuid, item);
        bySlug.put(item.type + ":" + item.slug, item);
        return item;
    }

    Item get(String type, String slugOrUuid) {
        Item item = bySlug.get(type + ":" + slugOrUuid);
        if (item == null) {
            Item byId = byUuid.get(slugOrUuid);
            item = byId != null && byId.type.equals(type) ? byId : null;
        }
        return item;
    }

    Item need(String type, String slugOrUuid) {
        Item item = get(type, slugOrUuid);
        if (item == null) {
            throw new StubBackend.Fail(404, "not_found", "No " + type.replace('_', ' ') + " \"" + slugOrUuid + "\".");
        }
        return item;
    }

    /** "episode:red-harbor-s1e1" in the data set. */
    Item ref(String ref) {
        int colon = ref.indexOf(':');
        return need(ref.substring(0, colon), ref.substring(colon + 1));
    }

    List<Item> all(String type) {
        return byType.getOrDefault(type, List.of());
    }

    // ---- JSON ----

    JsonObject json(Item item) {
        return o("uuid", item.uuid, "type", item.type, "attributes", item.attributes, "links", item.links,
                "canonical_links", o("self", item.self), "included", o("images", images(item.type.equals("video") ? item.show.slug : item.slug)));
    }

    JsonArray images(String key) {
        JsonArray images = new JsonArray();
        for (String type : IMAGE_TYPES) {
            String url = backend.base + "images/" + key + "/" + type + ".png";
            images.add(o("attributes", o("thumb", url + "?size=thumb", "large", url, "image_type", type), "links", o("self", url)));
        }
        return images;
    }

    static JsonObject page(List<JsonObject> all, int page, int perPage) {
        int pages = Math.max(1, (all.size() + perPage - 1) / perPage);
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * perPage);
        JsonArray data = new JsonArray();
        all.subList(from, Math.min(all.size(), from + perPage)).forEach(data::add);
        return o("data", data, "page", Math.max(page, 1), "total_pages", pages, "total_results", all.size());
    }

    JsonObject items(List<Item> items) {
        return page(items.stream().map(this::json).toList(), 1, Math.max(1, items.size()));
    }

    /** The filters, sorts and paging of the app's URL lists: channel_id, genres, pay_only, order, title_order, page, per_page. */
    JsonObject list(List<Item> items, StubBackend.Req r, String defaultOrder) {
        long now = System.currentTimeMillis();
        Predicate<Item> keep = x -> true;
        String channel = r.q("channel_id");
        if (channel != null) {
            Item c = get("channel", channel);
            keep = keep.and(x -> c != null && x.channel.equals(c.slug));
        }
        String genre = r.q("genres");
        if (genre != null) {
            String g = genre.toLowerCase(Locale.ROOT);
            keep = keep.and(x -> x.genres.contains(g));
        }
        if ("true".equals(r.q("pay_only"))) {
            keep = keep.and(x -> x.type.equals("show") ? x.sponsorsOnly || all("episode").stream().anyMatch(e -> e.show == x && e.exclusive(now)) : x.exclusive(now));
        }
        Comparator<Item> order = Comparator.comparingLong((Item x) -> x.released).thenComparingInt(x -> x.seasonNumber * 1000 + x.number);
        String titleOrder = r.q("title_order");
        if (titleOrder != null) {
            order = Comparator.comparing((Item x) -> x.title.toLowerCase(Locale.ROOT));
            if (titleOrder.equals("desc")) {
                order = order.reversed();
            }
        } else if ("desc".equals(r.q("order") == null ? defaultOrder : r.q("order"))) {
            order = order.reversed();
        }
        List<JsonObject> json = items.stream().filter(keep).sorted(order).map(this::json).toList();
        return page(json, r.intQ("page", 1), Math.max(1, r.intQ("per_page", PER_PAGE)));
    }

    // ---- routes ----

    void routes() {
        StubBackend b = backend;
        b.route("GET", "api/v1/app_versions", r -> data.get("app_versions"));
        b.route("GET", "api/v1/feeds/home/feed_entries", r -> list(all("feed_entry"), r, "keep"));
        b.route("GET", "api/v1/genres", r -> list(all("genre"), r, "keep"));
        b.route("GET", "api/v1/channels", r -> list(all("channel"), r, "keep"));
        b.route("GET", "api/v1/channels/*", r -> items(List.of(need("channel", r.param(0)))));
        b.route("GET", "api/v1/channels/*/shows", r -> list(children("show", need("channel", r.param(0))), r, "desc"));
        b.route("GET", "api/v1/channels/*/episodes", r -> list(children("episode", need("channel", r.param(0))), r, "desc"));
        b.route("GET", "api/v2/channels/*/featured_items", r -> featuredItems(featured.getOrDefault(need("channel", r.param(0)), List.of()), r));
        b.route("GET", "api/v2/featured_items", r -> featuredItems(featured.getOrDefault(null, List.of()), r));
        b.route("GET", "api/v1/shows", r -> list(all("show"), r, "desc"));
        b.route("GET", "api/v1/shows/*", r -> items(List.of(need("show", r.param(0)))));
        b.route("GET", "api/v1/shows/*/seasons", r -> {
            Item show = need("show", r.param(0));
            return list(all("season").stream().filter(x -> x.show == show).toList(), r, "asc");
        });
        b.route("GET", "api/v1/shows/*/bonus_features", r -> {
            Item show = need("show", r.param(0));
            return list(all("bonus_feature").stream().filter(x -> x.show == show).toList(), r, "asc");
        });
        b.route("GET", "api/v1/shows/*/related", r -> {
            Item show = need("show", r.param(0));
            return list(all("show").stream().filter(x -> x != show && (x.channel.equals(show.channel) || x.genres.stream().anyMatch(show.genres::contains))).toList(), r, "desc");
        });
        b.route("GET", "api/v1/seasons/*", r -> items(List.of(need("season", r.param(0)))));
        b.route("GET", "api/v1/seasons/*/episodes", r -> {
            Item season = need("season", r.param(0));
            return list(all("episode").stream().filter(x -> x.season == season).toList(), r, "asc");
        });
        b.route("GET", "api/v1/episodes", r -> list(all("episode"), r, "desc"));
        b.route("GET", "api/v1/episodes/*", r -> items(List.of(need("episode", r.param(0)))));
        b.route("GET", "api/v1/episodes/*/next", r -> {
            Item ep = need("episode", r.param(0));
            return items(all("episode").stream().filter(x -> x.show == ep.show && x.seasonNumber * 1000 + x.number > ep.seasonNumber * 1000 + ep.number).limit(1).toList());
        });
        b.route("GET", "api/v1/bonus_features", r -> list(all("bonus_feature"), r, "desc"));
        b.route("GET", "api/v1/bonus_features/*", r -> items(List.of(need("bonus_feature", r.param(0)))));
        b.route("GET", "api/v1/livestreams", r -> {
            long now = System.currentTimeMillis();
            return list(all("livestream").stream().filter(x -> StubBackend.parseIso(str(x.attributes, "ends_at")) > now).toList(), r, "asc");
        });
        b.route("GET", "api/v1/livestreams/*", r -> items(List.of(need("livestream", r.param(0)))));
        b.route("GET", "api/v1/livestreams/*/schedule", r -> {
            need("livestream", r.param(0));
            long now = System.currentTimeMillis();
            JsonArray entries = new JsonArray();
            // An entry stays listed for two hours after it starts, while it may be on air.
            schedule.stream().filter(x -> StubBackend.parseIso(str(x.getAsJsonObject("attributes"), "start_time")) + 2 * HOUR > now).forEach(entries::add);
            return o("data", entries);
        });
        b.route("GET", "api/v1/livestream_shows/schedule", r -> list(all("livestream_show"), r, "keep"));
        b.route("GET", "api/v1/marketing-banners", r -> {
            long now = System.currentTimeMillis();
            return list(all("marketing_banner").stream().filter(x -> x.released < now
                    && StubBackend.parseIso(str(x.attributes, "expires_at")) > now).toList(), r, "keep");
        });
        b.route("GET", "api/v1/watch/*", r -> items(List.of(watch(r.param(0)))));
        b.route("GET", "api/v1/watch/*/videos", r -> {
            Item vod = watch(r.param(0));
            Item video = get("video", vod.slug);
            if (video == null) {
                throw new StubBackend.Fail(404, "not_found", "\"" + vod.title + "\" has no video.");
            }
            JsonObject user = r.optUser();
            int tier = user == null ? -1 : user.get("member_tier_i").getAsInt();
            if (!available(vod, tier)) {
                throw new StubBackend.Fail(403, "forbidden", tier > 0 ? "This video is not out yet." : "This video is for premium members first.");
            }
            JsonObject json = json(video);
            json.add("attributes", json.getAsJsonObject("attributes").deepCopy());
            json.getAsJsonObject("attributes").add("ad_breaks", tier > 0 ? new JsonArray() : adBreaks(video.attributes.get("ad_config").getAsJsonObject()));
            return page(List.of(json), 1, 1);
        });
        b.route("GET", "api/v1/list_items_by_bulk/*", r -> {
            List<Item> found = new ArrayList<>();
            for (String id : r.param(0).split(",")) {
                Item item = byUuid.get(id.trim());
                if (item != null) {
                    found.add(item);
                }
            }
            if (!"true".equals(r.q("ordered"))) {
                found.sort(Comparator.comparing((Item x) -> x.released).reversed());
            }
            return page(found.stream().map(this::json).toList(), r.intQ("page", 1), Math.max(1, r.intQ("per_page", PER_PAGE)));
        });
        b.route("GET", "api/v1/search/episodes", r -> list(search("episode", r.q("query")), r, "desc"));
        b.route("GET", "api/v1/search/shows", r -> list(search("show", r.q("query")), r, "desc"));
        b.route("GET", "images/*/*", r -> png(r.param(0), "thumb".equals(r.q("size"))));
        b.route("GET", "media/*", r -> media(r, r.param(0)));
        b.route("GET", "media/live/*", r -> media(r, r.param(0)));
        b.route("GET", "playback/v1/accounts/*/videos/*", r -> playbackVideo(r, r.param(1)));
    }

    /**
     * The offline catalog's lookup of a video by its uid (the Brightcove playback API's form): its
     * name, length and sources (a whole MP4 file and a DASH form of it). Refused without a policy key.
     */
    private JsonObject playbackVideo(StubBackend.Req r, String uid) {
        String policy = r.header("BCOV-Policy");
        if (policy == null || policy.isEmpty()) {
            throw new StubBackend.Fail(401, "unauthorized", "No policy key.");
        }
        Item video = need("video", uid);
        double length = video.attributes.getAsJsonObject("ad_config").get("video_length").getAsDouble();
        String media = backend.base + "media/" + video.slug;
        return o("id", video.slug, "name", video.show.title, "duration", (long) (length * 1000), "offline_enabled", true,
                "reference_id", video.show.uuid, "poster", backend.base + "images/" + video.show.slug + "/poster.png",
                "sources", List.of(o("src", media + ".mp4", "type", "video/mp4"), o("src", media + ".mpd", "type", "application/dash+xml")));
    }

    private List<Item> children(String type, Item channel) {
        return all(type).stream().filter(x -> x.channel.equals(channel.slug)).toList();
    }

    private JsonObject featuredItems(List<Item> items, StubBackend.Req r) {
        List<JsonObject> json = items.stream().map(x -> o("uuid", StubBackend.uuid("featured_item", x.uuid), "type", "featured_item", "item", json(x))).toList();
        return page(json, r.intQ("page", 1), Math.max(1, r.intQ("per_page", PER_PAGE)));
    }

    /** The item a canonical link or slug names: "/watch/x", "/bonus-feature/x", "/series/x", "/live/x" or "x". */
    Item watch(String link) {
        String slug = link.substring(link.lastIndexOf('/') + 1);
        for (String type : new String[]{"episode", "bonus_feature", "show", "livestream", "channel"}) {
            Item item = get(type, slug);
            if (item != null) {
                return item;
            }
        }
        throw new StubBackend.Fail(404, "not_found", "Nothing is found at \"" + link + "\".");
    }

    /** The app's own rule: guests and free members once public (and never sponsor-only), sponsors from their date. */
    static boolean available(Item vod, int tier) {
        long now = System.currentTimeMillis();
        if (tier > 0) {
            return now > vod.released;
        }
        return !vod.sponsorsOnly && now > vod.released + EARLY_ACCESS;
    }

    private static JsonArray adBreaks(JsonObject adConfig) {
        JsonArray breaks = new JsonArray();
        int mid = (int) adConfig.get("video_length").getAsDouble() / 2;
        breaks.add(o("break_id", "PreRoll_0", "time_offset", "00:00:00", "duration", "00:00:15", "click_through_link", null));
        breaks.add(o("break_id", "MidRoll_0", "time_offset", String.format("%02d:%02d:%02d", mid / 3600, mid / 60 % 60, mid % 60),
                "duration", "00:00:30", "click_through_link", null));
        breaks.add(o("break_id", "PostRoll_0", "time_offset", "end", "duration", "00:00:15", "click_through_link", null));
        return breaks;
    }

    /** Items whose title or text hold every word of the query, ignoring case. */
    private List<Item> search(String type, String query) {
        String[] words = query == null ? new String[0] : query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        if (query == null || query.isBlank()) {
            return List.of();
        }
        return all(type).stream().filter(x -> {
            String text = (x.searchText + " " + (x.show == null ? "" : x.show.title)).toLowerCase(Locale.ROOT);
            for (String w : words) {
                if (!text.contains(w)) {
                    return false;
                }
            }
            return true;
        }).toList();
    }

    // ---- files: placeholder images and media ----

    /** A solid placeholder in a colour taken from the item's name, with a darker band. */
    static StubBackend.Reply png(String key, boolean thumb) throws IOException {
        int w = thumb ? 320 : 1280, h = thumb ? 180 : 720;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color color = Color.getHSBColor((key.hashCode() & 0xffff) / 65536f, 0.55f, 0.8f);
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.setColor(color.darker());
        g.fillRect(0, h * 2 / 3, w, h / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new StubBackend.Reply(200, "image/png", out.toByteArray());
    }

    /** A video file (a movie header with the video's length, then placeholder bytes: 256 KB, with byte ranges for resumed downloads) or a live playlist. */
    private StubBackend.Reply media(StubBackend.Req r, String name) {
        if (name.endsWith(".m3u8")) {
            need("livestream", name.substring(0, name.length() - 5));
            String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\n" + backend.base + "media/" + name.replace(".m3u8", ".mp4") + "\n";
            return new StubBackend.Reply(200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
        }
        // A name ending in .mpd gets the same placeholder bytes, sent as video/mp4, as the .mp4
        // name; it is not the XML manifest that DASH defines for .mpd and that the playback
        // lookup's "application/dash+xml" source promises.
        String slug = name.endsWith(".mp4") || name.endsWith(".mpd") ? name.substring(0, name.length() - 4) : name;
        if (get("video", slug) == null && get("livestream", slug) == null) {
            throw new StubBackend.Fail(404, "not_found", "No media \"" + name + "\".");
        }
        byte[] bytes = new byte[256 * 1024];
        byte[] seed = slug.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (seed[i % seed.length] ^ i);
        }
        Item video = get("video", slug);
        if (video != null) {
            // A player reads the length from the movie header: ftyp, then moov with its mvhd (timescale 1000).
            long millis = (long) (video.attributes.getAsJsonObject("ad_config").get("video_length").getAsDouble() * 1000);
            java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(bytes);
            // The 16-byte ftyp and the 116-byte moov holding a 108-byte version-0 mvhd are laid
            // out as ISO BMFF gives them, but only the header fields through the duration are
            // written. The rate, volume, matrix and next track id that fill the rest of a real
            // mvhd are left as placeholder bytes. No trak or mdat box follows, so a parser reading
            // on from byte 132 meets placeholder bytes where the next box header would be.
            header.putInt(16).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(8 + 108).put("moov".getBytes(StandardCharsets.US_ASCII))
                    .putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) millis);
        }
        String range = r.header("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] ends = range.substring(6).split("-", -1);
            // Only a single "from-to" or "from-" range is read. A suffix range such as bytes=-500,
            // which HTTP defines as the last 500 bytes, makes Integer.parseInt throw on the empty
            // start here. A list of several comma-separated ranges is not split, so its later
            // ranges end up in the text given to Integer.parseInt.
            int from = Integer.parseInt(ends[0]);
            int to = ends[1].isEmpty() ? bytes.length - 1 : Math.min(bytes.length - 1, Integer.parseInt(ends[1]));
            if (from >= bytes.length || from > to) {
                throw new StubBackend.Fail(416, "range_not_satisfiable", "bytes */" + bytes.length);
            }
            StubBackend.Reply part = new StubBackend.Reply(206, "video/mp4", Arrays.copyOfRange(bytes, from, to + 1));
            part.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            part.headers.put("Accept-Ranges", "bytes");
            return part;
        }
        StubBackend.Reply whole = new StubBackend.Reply(200, "video/mp4", bytes);
        whole.headers.put("Accept-Ranges", "bytes");
        return whole;
    }
}
