/*
 * Serves a phone-facing remote control for this device and keeps its pairing state: the running
 * server, its port, a pairing code, the set of issued client tokens and activity timestamps. The
 * constructor reloads tokens from SharedPreferences through the DispatchAdapter, and saveTokens
 * writes them back under the same "tokens" key as one comma-joined string. renderPage builds one
 * self-contained HTML page whose script pairs through /api/pair, polls /api/state every 800 ms and
 * posts to /api/remote, /api/submit and /api/play with the issued token. getServerUrl gives the
 * address to open on the phone, and stopServer resets the state and draws a new pairing code.
 */
package app.privilor;

import android.content.SharedPreferences;
import android.util.Log;

import java.net.Inet4Address;
import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch.DispatchAdapter;
import fi.iki.elonen.NanoHTTPD;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class PriviLorLocalServer {

    /**
     * Width of the window isRecentlyActive uses: a client counts as active for up to 8000 ms after
     * the last markActive call.
     */
    private static final long REMOTE_ACTIVITY_GRACE_MS = 8000L;

    public final Function1 context;
    /**
     * Supplies the localized strings map; renderPage invokes it on every render, both embedding it
     * as the script's T object and filling the page's {{key}} placeholders from it.
     */
    public final Function0 strings;
    /**
     * Null turns persistence off: the constructor then starts with no tokens, saveTokens writes
     * nothing, and stopServer clears the token set instead of keeping it.
     */
    public final DispatchAdapter prefStore;

    /**
     * Null once stopServer has run; stopServer stops the instance held here before dropping it.
     */
    public PriviLorServer server;
    /**
     * Appended verbatim by getServerUrl, so after stopServer sets it to 0 the URL ends in ":0"
     * until a new port is stored.
     */
    public int port;
    /**
     * Insertion-ordered and duplicate-free; saveTokens locks on this set while copying it, so a
     * concurrent change needs the same lock for the saved copy to be consistent.
     */
    public final LinkedHashSet<String> tokens;
    /**
     * Drawn anew at construction and on every stopServer, so a code shown before a restart no
     * longer matches afterwards.
     */
    public String pairCode;
    public long connectedAt;
    /**
     * Volatile so a write from a request thread in markActive is seen by another thread in
     * isRecentlyActive without a lock; 0 means no activity since construction or the last
     * stopServer.
     */
    public volatile long lastActivityTime;

    public PriviLorLocalServer(Function1 dispatchLambda, Function0 switchLambda, DispatchAdapter dispatchAdapter) {
        this.context = dispatchLambda;
        this.strings = switchLambda;
        this.prefStore = dispatchAdapter;
        // Each instance begins with its own freshly drawn pairing code.
        this.pairCode = generatePairCode();
        LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>();
        if (dispatchAdapter != null) {
            // Restore the comma separated tokens of paired clients.
            String string = ((SharedPreferences) dispatchAdapter.target).getString("tokens", null);
            // A missing preference becomes "", which splits into one empty string and is then
            // dropped by the blank check, leaving no tokens.
            Iterable parts = StringsKt.split(string == null ? "" : string, new char[]{','}, false, 0);
            ArrayList arrayList = new ArrayList();
            Iterator it = parts.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // Drops empty pieces from doubled or trailing commas, e.g. "a,,b," splits into
                // "a", "", "b", "" and keeps only "a" and "b".
                if (!StringsKt.isBlank((String) next)) {
                    arrayList.add(next);
                }
            }
            // Adding into the LinkedHashSet collapses repeated tokens while keeping the order in
            // which they were first stored.
            linkedHashSet.addAll(arrayList);
        }
        this.tokens = linkedHashSet;
    }

    /**
     * Persists the token set in the format the constructor reads back, comma-joined under
     * "tokens"; e.g. tokens a and b become "a,b", and an empty set becomes "", which reloads as no
     * tokens.
     */
    public static final void saveTokens(PriviLorLocalServer priviLorLocalServer) {
        DispatchAdapter dispatchAdapter = priviLorLocalServer.prefStore;
        if (dispatchAdapter != null) {
            List list;
            synchronized (priviLorLocalServer.tokens) {
                // Copying under the set's lock lets the join and the preference write run outside
                // it without seeing a half-changed set.
                list = CollectionsKt.toList(priviLorLocalServer.tokens);
            }
            ((SharedPreferences) dispatchAdapter.target).edit().putString("tokens", CollectionsKt.joinToString(list, ",", "", "", -1, "...", null)).apply();
        }
    }

    /**
     * Stamps wall-clock time that isRecentlyActive compares against.
     */
    public static final void markActive(PriviLorLocalServer priviLorLocalServer) {
        priviLorLocalServer.lastActivityTime = System.currentTimeMillis();
    }

    /**
     * True only after markActive has run and no more than 8000 ms have passed; e.g. last activity
     * at 10000 ms is still active at 17999 ms (7999 ms gap) but not at 18001 ms.
     */
    public static boolean isRecentlyActive(PriviLorLocalServer priviLorLocalServer) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastActive = priviLorLocalServer.lastActivityTime;
        // The lastActive > 0 test keeps the reset value 0 from counting as activity; a wall clock
        // set backwards yields a negative gap, which also passes the comparison.
        return lastActive > 0 && currentTimeMillis - lastActive <= REMOTE_ACTIVITY_GRACE_MS;
    }

    public final String getServerUrl() {
        String host = null;
        try {
            ArrayList<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            Sequence upInterfaces = SequencesKt.filter(CollectionsKt.asSequence(interfaces), NetworkFilters.UP_NON_LOOPBACK);
            Function1 addressesOf = NetworkFilters.ADDRESSES_OF;
            // The sequence is lazy, so interfaces and addresses are only examined until the loop
            // below finds a match.
            Sequence ipv4Addresses = SequencesKt.filter(SequencesKt.flatMap(upInterfaces, addressesOf), NetworkFilters.IPV4_CHECK);
            java.util.Iterator iterator = ipv4Addresses.iterator();
            // First IPv4 address that is not a loopback address.
            Inet4Address inet4Address = null;
            while (iterator.hasNext()) {
                Inet4Address candidate = (Inet4Address) iterator.next();
                // Loopback addresses are skipped here as well, independently of the interface
                // filter.
                if (!candidate.isLoopbackAddress()) {
                    inet4Address = candidate;
                    break;
                }
            }
            if (inet4Address != null) {
                host = inet4Address.getHostAddress();
            }
        } catch (Exception e) {
            String msg = "resolveLocalIpv4 failed";
            Log.w("PriviLorLocalServer", msg, e);
        }
        // Always plain HTTP; only the host part varies, while the port comes straight from the
        // field.
        return "http://" + (host == null ? "127.0.0.1" : host) + ":" + this.port;
    }

    /**
     * Produces the whole page as one string: the strings map becomes a JSON object, the fixed
     * template with inline CSS and script is assembled, __I18N_JSON__ is swapped for that JSON,
     * and every {{word}} placeholder is then filled from the same map.
     */
    public static final String renderPage(PriviLorLocalServer priviLorLocalServer) throws JSONException {
        // Unchecked cast: the strings function has to return a Map of String to String or this
        // line throws.
        Map<String, String> map = (Map) priviLorLocalServer.strings.invoke();
        JSONObject jSONObject = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            jSONObject.put(entry.getKey(), entry.getValue());
        }
        // The JSON text may contain "</", escape it to "<\/" for the script tag.
        String jsonText = jSONObject.toString();
        // Without the escape, a translated value containing "</script>" would close the script
        // element early; "<\/" still parses to the same string in JavaScript.
        String i18nJson = StringsKt.replace(jsonText, "</", "<\\/", false);
        StringBuilder sb = new StringBuilder();
        sb.append("<!doctype html>\n");
        // Double-brace markers like {{lang}} are not literal text; the regex pass at the end
        // replaces them from the strings map.
        sb.append("<html lang=\"{{lang}}\">\n");
        sb.append("<head>\n");
        sb.append("<meta charset=\"utf-8\" />\n");
        sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1\" />\n");
        sb.append("<title>{{page_title}}</title>\n");
        sb.append("<style>\n");
        sb.append("body{margin:0;font-family:-apple-system,BlinkMacSystemFont,\"Segoe UI\",sans-serif;background:#0d1225;color:#fff;overscroll-behavior:none}\n");
        sb.append(".wrap{padding:14px}\n");
        // One variable sets the round pad's diameter and is reused as the pad height in touch
        // mode, so both modes change size together.
        sb.append(":root{--remote-pad-diameter:290px}\n");
        sb.append(".title-row{display:flex;align-items:center;justify-content:space-between;margin:8px 0 10px}\n");
        sb.append("h2{margin:0;font-size:20px}\n");
        sb.append(".hint{font-size:12px;color:#9fb3ff;margin:0}\n");
        sb.append("input{width:100%;box-sizing:border-box;height:42px;border-radius:10px;border:1px solid #3a4a84;background:#101936;color:#fff;padding:0 12px;font-size:16px}\n");
        sb.append(".row{display:flex;gap:8px;margin-top:10px}\n");
        sb.append(".pair-col{display:flex;flex-direction:column;gap:10px;margin-top:10px}\n");
        sb.append(".pair-col button{flex:none;width:100%;height:42px}\n");
        sb.append("button{flex:1;height:40px;border:0;border-radius:10px;background:#2f7bff;color:#fff;font-size:15px}\n");
        sb.append("button.ghost{background:#1b264f}\n");
        sb.append(".card{margin-top:14px;background:#111a3c;border-radius:12px;padding:10px}\n");
        sb.append(".small{font-size:12px;color:#9fb3ff}\n");
        sb.append(".chips{display:flex;gap:8px;overflow-x:auto;padding-bottom:2px;margin-top:8px;scrollbar-width:none}\n");
        sb.append(".chips::-webkit-scrollbar{display:none}\n");
        sb.append(".chip{flex:0 0 auto;border:1px solid #2f417f;background:#15204a;color:#dce5ff;border-radius:16px;padding:6px 12px;font-size:12px;white-space:nowrap}\n");
        sb.append(".chip.active{background:#2f7bff;border-color:#2f7bff;color:#fff}\n");
        sb.append(".remote{margin-top:12px;background:#14161e;border:1px solid #222631;border-radius:18px;padding:14px}\n");
        sb.append(".remote-top,.remote-bottom{display:flex;align-items:center;justify-content:space-between}\n");
        sb.append(".remote-top{margin-bottom:18px}\n");
        sb.append(".remote-top{gap:10px}\n");
        sb.append(".remote-unified-btn{width:66px;height:44px;flex:0 0 66px;border-radius:10px;border:1px solid #2d323f;background:#232734;color:#f2f2f2;font-size:24px;display:flex;align-items:center;justify-content:center}\n");
        sb.append(".remote-pad{position:relative;width:var(--remote-pad-diameter);height:var(--remote-pad-diameter);margin:0 auto 22px;border-radius:50%;background:radial-gradient(circle at 50% 30%,#2c303a,#20242e);border:1px solid #2d323f}\n");
        sb.append(".remote-key{position:absolute;left:50%;top:50%;width:60px;height:60px;border-radius:30px;border:0;background:transparent;color:#bfc1c7;font-size:42px;line-height:1}\n");
        sb.append(".remote-ok{position:absolute;left:50%;top:50%;transform:translate(-50%,-50%);width:132px;height:132px;border-radius:66px;border:0;background:#2f333d;color:#d8d8d8;font-size:44px;font-weight:700}\n");
        // Key offsets are measured from the pad centre: with the 290 px pad the centre is at 145
        // px, so the 60 px up key spans 9 to 69 px and the down key 221 to 281 px, leaving 9 px at
        // each edge; left and right mirror this horizontally.
        sb.append(".remote-up{transform:translate(-50%,-136px)}\n");
        sb.append(".remote-down{transform:translate(-50%,76px)}\n");
        sb.append(".remote-left{transform:translate(-136px,-50%)}\n");
        sb.append(".remote-right{transform:translate(76px,-50%)}\n");
        // touch-action:none and the disabled selection keep the browser from scrolling, zooming or
        // selecting text while the user swipes on the surface.
        sb.append(".touch-surface{display:none;position:absolute;left:50%;top:50%;width:230px;height:190px;transform:translate(-50%,-50%);border-radius:10px;border:1px solid #4b5572;background:rgba(47,123,255,0.10);touch-action:none;-webkit-user-select:none;user-select:none;overscroll-behavior:contain}\n");
        sb.append(".touch-label{position:absolute;left:50%;top:50%;transform:translate(-50%,-50%);font-size:16px;color:#a7b8ea;white-space:nowrap}\n");
        // The touch-mode class on the pad shows the swipe surface and, via the next rule, hides
        // the arrow keys and OK button, so only one input style is visible.
        sb.append(".remote-pad.touch-mode .touch-surface{display:block}\n");
        sb.append(".remote-pad.touch-mode .remote-key,.remote-pad.touch-mode .remote-ok{display:none}\n");
        sb.append(".remote.touch-mode-active{padding-left:14px;padding-right:14px}\n");
        sb.append(".remote.touch-mode-active .remote-top{margin-bottom:18px}\n");
        // In touch mode the round pad becomes a full-width borderless rectangle and the surface
        // below fills it completely.
        sb.append(".remote.touch-mode-active .remote-pad{width:100%;height:var(--remote-pad-diameter);margin:0 0 22px 0;border-radius:10px;background:transparent;border:0}\n");
        sb.append(".remote.touch-mode-active .touch-surface{left:0;top:0;width:100%;height:100%;transform:none;border-radius:10px}\n");
        sb.append(".remote-tip{font-size:15px;color:#b4b8c4;text-align:center;cursor:pointer;user-select:none}\n");
        sb.append(".grid{display:grid;grid-template-columns:repeat(2,minmax(0,1fr));gap:10px;margin-top:10px}\n");
        sb.append(".vod{background:#0f1838;border:1px solid #24386d;border-radius:10px;overflow:hidden}\n");
        sb.append(".poster{position:relative;width:100%;aspect-ratio:2/3;background:#202c54}\n");
        sb.append(".poster img{width:100%;height:100%;object-fit:cover;display:block}\n");
        sb.append(".play{position:absolute;right:6px;bottom:6px;height:30px;line-height:30px;padding:0 10px;border-radius:15px;background:#2f7bff;color:#fff;border:0;font-size:12px}\n");
        sb.append(".vod-body{padding:8px}\n");
        sb.append(".vod-title{font-size:13px;line-height:1.35;min-height:34px}\n");
        sb.append(".vod-meta{font-size:11px;color:#8aa0ec;margin-top:4px}\n");
        // !important lets the hidden class win over any display rule of the element it is toggled
        // on.
        sb.append(".hidden{display:none !important}\n");
        sb.append("</style>\n");
        sb.append("</head>\n");
        sb.append("<body>\n");
        sb.append("<div class=\"wrap\">\n");
        sb.append("    <div class=\"card\" id=\"pairCard\">\n");
        sb.append("        <div class=\"small\">{{pair_hint}}</div>\n");
        sb.append("        <div class=\"pair-col\">\n");
        // maxlength 6 matches the six-digit check doPair applies before sending.
        sb.append("            <input id=\"pairCode\" inputmode=\"numeric\" maxlength=\"6\" placeholder=\"{{pair_placeholder}}\" />\n");
        sb.append("            <button id=\"pairBtn\">{{pair_btn}}</button>\n");
        sb.append("        </div>\n");
        sb.append("    </div>\n");
        sb.append("    <div class=\"title-row\">\n");
        sb.append("        <h2>{{heading}}</h2>\n");
        sb.append("        <div class=\"hint\" id=\"conn\">{{conn_connecting}}</div>\n");
        sb.append("    </div>\n");
        sb.append("  <input id=\"kw\" placeholder=\"{{kw_placeholder}}\" />\n");
        sb.append("    <div class=\"row\">\n");
        sb.append("        <button id=\"submit\">{{submit}}</button>\n");
        sb.append("        <button class=\"ghost\" id=\"clear\">{{clear}}</button>\n");
        // Starts hidden; pull reveals it only while the results view shows items.
        sb.append("                <button class=\"ghost hidden\" id=\"backToRemote\">{{back_to_remote}}</button>\n");
        sb.append("    </div>\n");
        sb.append("    <div class=\"remote\" id=\"remoteCard\">\n");
        sb.append("        <div class=\"remote-top\">\n");
        sb.append("            <button class=\"remote-unified-btn\" id=\"remoteMenu\">☰</button>\n");
        sb.append("            <button class=\"remote-unified-btn\" id=\"remoteVolUp\">+</button>\n");
        sb.append("            <button class=\"remote-unified-btn\" id=\"remoteVolDown\">−</button>\n");
        sb.append("            <button class=\"remote-unified-btn\" id=\"remoteDelete\">⌫</button>\n");
        sb.append("        </div>\n");
        sb.append("        <div class=\"remote-pad\" id=\"remotePad\">\n");
        sb.append("            <button class=\"remote-key remote-up\" id=\"remoteUp\">▲</button>\n");
        sb.append("            <button class=\"remote-key remote-down\" id=\"remoteDown\">▼</button>\n");
        sb.append("            <button class=\"remote-key remote-left\" id=\"remoteLeft\">◀</button>\n");
        sb.append("            <button class=\"remote-key remote-right\" id=\"remoteRight\">▶</button>\n");
        sb.append("            <button class=\"remote-ok\" id=\"remoteOk\">OK</button>\n");
        sb.append("                        <div class=\"touch-surface\" id=\"touchSurface\">\n");
        sb.append("                                <div class=\"touch-label\">{{touch_label}}</div>\n");
        sb.append("                        </div>\n");
        sb.append("        </div>\n");
        sb.append("        <div class=\"remote-bottom\">\n");
        sb.append("            <button class=\"remote-unified-btn\" id=\"remoteHome\">⌂</button>\n");
        sb.append("                        <div class=\"remote-tip\" id=\"remoteModeToggle\">{{mode_touch}}</div>\n");
        sb.append("            <button class=\"remote-unified-btn\" id=\"remoteBack\">↩</button>\n");
        sb.append("        </div>\n");
        sb.append("    </div>\n");
        // Starts hidden; setViewMode shows either this card or the remote card, never both.
        sb.append("  <div class=\"card hidden\" id=\"resultCard\">\n");
        sb.append("    <div class=\"small\" id=\"resultTopText\">{{results_hint}}</div>\n");
        sb.append("        <div id=\"primaryChips\" class=\"chips\"></div>\n");
        sb.append("        <div id=\"personChips\" class=\"chips\"></div>\n");
        sb.append("        <div id=\"grid\" class=\"grid\"></div>\n");
        sb.append("  </div>\n");
        sb.append("</div>\n");
        sb.append("<script>\n");
        // Replaced by the JSON object literal, so every T.key lookup in the script reads a
        // localized string from the strings map.
        sb.append("const T = __I18N_JSON__;\n");
        sb.append("const kw = document.getElementById('kw');\n");
        sb.append("const resultCard = document.getElementById('resultCard');\n");
        sb.append("const resultTopText = document.getElementById('resultTopText');\n");
        sb.append("const pairCard = document.getElementById('pairCard');\n");
        sb.append("const pairInput = document.getElementById('pairCode');\n");
        sb.append("const pairBtn = document.getElementById('pairBtn');\n");
        sb.append("const primaryChips = document.getElementById('primaryChips');\n");
        sb.append("const personChips = document.getElementById('personChips');\n");
        sb.append("const grid = document.getElementById('grid');\n");
        sb.append("const conn = document.getElementById('conn');\n");
        sb.append("const remotePad = document.getElementById('remotePad');\n");
        sb.append("const remoteCard = document.getElementById('remoteCard');\n");
        sb.append("const touchSurface = document.getElementById('touchSurface');\n");
        sb.append("const remoteModeToggle = document.getElementById('remoteModeToggle');\n");
        sb.append("const backToRemote = document.getElementById('backToRemote');\n");
        sb.append("let draftTimer = null;\n");
        sb.append("let selectedType = '';\n");
        sb.append("let lastSections = [];\n");
        sb.append("let touchMode = false;\n");
        sb.append("let viewMode = 'remote';\n");
        sb.append("let awaitingStructuredResults = false;\n");
        sb.append("let pendingOpenResultsPage = false;\n");
        // The token persists in the browser's localStorage, so a reloaded page stays paired until
        // a 401 response clears it.
        sb.append("let remoteToken = localStorage.getItem('cross_screen_token') || '';\n");
        // Escapes &, <, > and the double quote for text and double-quoted attributes built through
        // innerHTML in renderGrid; null or undefined input yields an empty string.
        sb.append("function esc(s){return (s||'').replace(/[&<>\\\"]/g,m=>({'&':'&amp;','<':'&lt;','>':'&gt;','\"':'&quot;'}[m]));}\n\n");
        // Without a token only the content type is sent; with one, the token travels in both the
        // X-Remote-Token header and a Bearer Authorization header.
        sb.append("function authHeaders(){\n");
        sb.append("    if(!remoteToken){\n");
        sb.append("        return {'Content-Type':'application/json; charset=utf-8'};\n");
        sb.append("    }\n");
        sb.append("    return {\n");
        sb.append("        'Content-Type':'application/json; charset=utf-8',\n");
        sb.append("        'X-Remote-Token': remoteToken,\n");
        sb.append("        'Authorization': 'Bearer ' + remoteToken,\n");
        sb.append("    };\n");
        sb.append("}\n\n");
        sb.append("function setPaired(paired){\n");
        sb.append("    pairCard.classList.toggle('hidden', paired);\n");
        sb.append("}\n\n");
        sb.append("function clearPair(){\n");
        sb.append("    remoteToken = '';\n");
        sb.append("    localStorage.removeItem('cross_screen_token');\n");
        sb.append("    setPaired(false);\n");
        sb.append("    conn.textContent = T.conn_waiting_pair;\n");
        sb.append("}\n\n");
        // Accepts exactly six digits, posts the code without auth headers, stores the returned
        // token, hides the pair card and pulls at once; a non-OK status, a reply without a token
        // and a network or parse error each show a different message.
        sb.append("async function doPair(){\n");
        sb.append("    const pairCode = (pairInput.value || '').trim();\n");
        sb.append("    if(!/^\\d{6}$/.test(pairCode)){\n");
        sb.append("        conn.textContent = T.pair_format_error;\n");
        sb.append("        return;\n");
        sb.append("    }\n");
        sb.append("    try{\n");
        sb.append("        const resp = await fetch('/api/pair', {\n");
        sb.append("            method:'POST',\n");
        sb.append("            headers:{'Content-Type':'application/json; charset=utf-8'},\n");
        sb.append("            body: JSON.stringify({pairCode: pairCode}),\n");
        sb.append("        });\n");
        sb.append("        if(!resp.ok){\n");
        sb.append("            conn.textContent = T.pair_failed_check;\n");
        sb.append("            return;\n");
        sb.append("        }\n");
        sb.append("        const data = await resp.json();\n");
        sb.append("        if(!data || !data.token){\n");
        sb.append("            conn.textContent = T.pair_failed;\n");
        sb.append("            return;\n");
        sb.append("        }\n");
        sb.append("        remoteToken = data.token;\n");
        sb.append("        localStorage.setItem('cross_screen_token', remoteToken);\n");
        sb.append("        setPaired(true);\n");
        sb.append("        conn.textContent = T.pair_ok;\n");
        sb.append("        pull();\n");
        sb.append("    }catch(_){\n");
        sb.append("        conn.textContent = T.pair_retry;\n");
        sb.append("    }\n");
        sb.append("}\n\n");
        // Does nothing but show a message when unpaired; a 401 wipes the stored pairing so the
        // pair card returns, while other statuses are ignored and a network failure rejects the
        // returned promise.
        sb.append("async function post(path, body){\n");
        sb.append("    if(!remoteToken){\n");
        sb.append("        conn.textContent = T.need_pair;\n");
        sb.append("        return;\n");
        sb.append("    }\n");
        sb.append("    const resp = await fetch(path,{method:'POST',headers:authHeaders(),body:JSON.stringify(body||{})});\n");
        sb.append("    if(resp.status === 401){\n");
        sb.append("        clearPair();\n");
        sb.append("    }\n");
        sb.append("}\n");
        sb.append("async function remote(action){\n");
        sb.append("    await post('/api/remote',{action:action});\n");
        sb.append("}\n");
        // encodeURIComponent produces UTF-8 percent escapes and unescape turns each into a single
        // character, which btoa needs since it rejects characters above 255; e.g. "é" becomes
        // "%C3%A9", then two characters, then "w6k=".
        sb.append("function toB64Utf8(text){\n");
        sb.append("    return btoa(unescape(encodeURIComponent(text || '')));\n");
        sb.append("}\n");
        sb.append("function setTouchMode(enabled){\n");
        sb.append("    touchMode = !!enabled;\n");
        sb.append("    remotePad.classList.toggle('touch-mode', touchMode);\n");
        sb.append("    remoteCard.classList.toggle('touch-mode-active', touchMode);\n");
        sb.append("    remoteModeToggle.textContent = touchMode ? T.mode_dpad : T.mode_touch;\n");
        sb.append("}\n");
        // Any value other than 'results' selects the remote view; leaving the results view also
        // hides the back button.
        sb.append("function setViewMode(mode){\n");
        sb.append("    viewMode = mode === 'results' ? 'results' : 'remote';\n");
        sb.append("    const showResults = viewMode === 'results';\n");
        sb.append("    remoteCard.classList.toggle('hidden', showResults);\n");
        sb.append("    resultCard.classList.toggle('hidden', !showResults);\n");
        sb.append("    if(!showResults){\n");
        sb.append("        backToRemote.classList.add('hidden');\n");
        sb.append("    }\n");
        sb.append("}\n");
        // Pushes a history entry only on the switch into results, so the browser Back button
        // returns to the remote view through the popstate handler.
        sb.append("function openResultsPage(){\n");
        sb.append("    if(viewMode !== 'results'){\n");
        sb.append("        history.pushState({view:'results'}, '', '#results');\n");
        sb.append("    }\n");
        sb.append("    setViewMode('results');\n");
        sb.append("}\n");
        sb.append("function handlePageState(state){\n");
        sb.append("    const mode = state && state.view === 'results' ? 'results' : 'remote';\n");
        sb.append("    setViewMode(mode);\n");
        sb.append("}\n");
        // Rebuilds the chips from scratch on each call; the chip whose title equals selectedType
        // is marked active, and a click selects it and re-renders chips and grid.
        sb.append("function renderChips(container, sections){\n");
        sb.append("    container.innerHTML = '';\n");
        sb.append("    sections.forEach(sec=>{\n");
        sb.append("        const btn = document.createElement('button');\n");
        sb.append("        btn.className = 'chip' + (sec.title === selectedType ? ' active' : '');\n");
        sb.append("        btn.textContent = sec.title;\n");
        sb.append("        btn.onclick = ()=>{\n");
        sb.append("            selectedType = sec.title;\n");
        sb.append("            renderAll();\n");
        sb.append("        };\n");
        sb.append("        container.appendChild(btn);\n");
        sb.append("    });\n");
        sb.append("}\n");
        // Shows the items of the selected section, falling back to the first section when the
        // selection matches none; with no sections the grid stays empty.
        sb.append("function renderGrid(){\n");
        sb.append("    grid.innerHTML = '';\n");
        sb.append("    const sec = (lastSections||[]).find(s=>s.title===selectedType) || (lastSections||[])[0];\n");
        sb.append("    if(!sec){\n");
        sb.append("        return;\n");
        sb.append("    }\n");
        sb.append("    (sec.items||[]).forEach(it=>{\n");
        sb.append("        const card = document.createElement('div');\n");
        sb.append("        card.className = 'vod';\n");
        // Poster URL and title are escaped before they enter the markup, as are the title and meta
        // text below.
        sb.append("        const poster = it.posterUrl ? `<img src=\"${esc(it.posterUrl)}\" alt=\"${esc(it.title)}\" />` : '';\n");
        sb.append("        card.innerHTML = `\n");
        sb.append("            <div class=\"poster\">\n");
        sb.append("                ${poster}\n");
        sb.append("                <button class=\"play\">${esc(T.play)}</button>\n");
        sb.append("            </div>\n");
        sb.append("            <div class=\"vod-body\">\n");
        sb.append("                <div class=\"vod-title\">${esc(it.title)}</div>\n");
        sb.append("                <div class=\"vod-meta\">${esc(it.meta || '')}</div>\n");
        sb.append("            </div>\n");
        sb.append("        `;\n");
        sb.append("        const playBtn = card.querySelector('.play');\n");
        sb.append("        if(playBtn){\n");
        // Each play button posts its own item's vodId as given by the state response.
        sb.append("            playBtn.onclick = ()=>post('/api/play',{vodId:it.vodId});\n");
        sb.append("        }\n");
        sb.append("        grid.appendChild(card);\n");
        sb.append("    });\n");
        sb.append("}\n");
        // Sections are split on isPersonBucket into two chip rows, then the grid follows the
        // shared selection.
        sb.append("function renderAll(){\n");
        sb.append("    const primary = (lastSections||[]).filter(s=>!s.isPersonBucket);\n");
        sb.append("    const persons = (lastSections||[]).filter(s=>s.isPersonBucket);\n");
        sb.append("    renderChips(primaryChips, primary);\n");
        sb.append("    renderChips(personChips, persons);\n");
        sb.append("    renderGrid();\n");
        sb.append("}\n");
        // Called on load, after pairing and every 800 ms; a 401 clears the pairing and stops, and
        // any network or JSON error shows the connection-lost text.
        sb.append("async function pull(){\n");
        sb.append("    if(!remoteToken){\n");
        sb.append("        setPaired(false);\n");
        sb.append("        conn.textContent = T.conn_waiting_pair;\n");
        sb.append("        return;\n");
        sb.append("    }\n");
        sb.append("  try{\n");
        sb.append("        const resp = await fetch('/api/state',{cache:'no-store',headers:authHeaders()});\n");
        sb.append("        if(resp.status === 401){\n");
        sb.append("                clearPair();\n");
        sb.append("                return;\n");
        sb.append("        }\n");
        sb.append("    const data = await resp.json();\n");
        sb.append("    conn.textContent = data.connected ? T.conn_connected : T.conn_waiting;\n");
        // Leaves the keyword box alone while it has focus, so polling does not overwrite what the
        // user is typing.
        sb.append("        if(document.activeElement !== kw){\n");
        sb.append("      kw.value = data.keyword || '';\n");
        sb.append("    }\n");
        sb.append("        lastSections = data.sections || [];\n");
        // Keeps the user's chip if its title still exists; otherwise takes the server's
        // selectedType, then the first section's title, then an empty string.
        sb.append("        const hasCurrent = lastSections.some(s=>s.title===selectedType);\n");
        sb.append("        if(!hasCurrent){\n");
        sb.append("            selectedType = data.selectedType || (lastSections[0] && lastSections[0].title) || '';\n");
        sb.append("        }\n");
        sb.append("        const hasStructuredResults = (lastSections||[]).some(s => (s.items||[]).length > 0);\n");
        sb.append("        const resultTitle = (data.resultTitle || '').trim();\n");
        sb.append("        if(resultTitle){\n");
        sb.append("            resultTopText.textContent = resultTitle;\n");
        sb.append("        } else {\n");
        sb.append("            resultTopText.textContent = T.results_hint;\n");
        sb.append("        }\n");
        // Opens the results page only after the submit button set the flags and some section has
        // items; clearing both flags stops later polls from reopening it after the user goes back.
        sb.append("        if((awaitingStructuredResults || pendingOpenResultsPage) && hasStructuredResults){\n");
        sb.append("            openResultsPage();\n");
        sb.append("            awaitingStructuredResults = false;\n");
        sb.append("            pendingOpenResultsPage = false;\n");
        sb.append("        }\n");
        // The back button is visible only while results are both present and on screen.
        sb.append("        backToRemote.classList.toggle('hidden', !(hasStructuredResults && viewMode === 'results'));\n");
        sb.append("        renderAll();\n");
        sb.append("  }catch(_){\n");
        sb.append("    conn.textContent=T.conn_lost;\n");
        sb.append("  }\n");
        sb.append("}\n");
        sb.append("kw.addEventListener('input',()=>{\n");
        sb.append("    clearTimeout(draftTimer);\n");
        sb.append("});\n");
        // Enter submits the keyword but, unlike the submit button, sets neither flag, so the
        // results page does not open by itself.
        sb.append("kw.addEventListener('keydown',async(e)=>{\n");
        sb.append("  if(e.key==='Enter'){\n");
        sb.append("    e.preventDefault();\n");
        sb.append("        const v = kw.value||'';\n");
        // The keyword is sent both as plain text and as UTF-8 Base64.
        sb.append("        await post('/api/submit',{text:v,textB64:toB64Utf8(v)});\n");
        sb.append("  }\n");
        sb.append("});\n");
        sb.append("document.getElementById('submit').onclick=()=>{\n");
        sb.append("    const v = kw.value||'';\n");
        sb.append("    awaitingStructuredResults = true;\n");
        sb.append("    pendingOpenResultsPage = true;\n");
        sb.append("    post('/api/submit',{text:v,textB64:toB64Utf8(v)});\n");
        sb.append("};\n");
        // Clearing submits an empty keyword and cancels any pending switch to the results page.
        sb.append("document.getElementById('clear').onclick=()=>{\n");
        sb.append("    kw.value='';\n");
        sb.append("    awaitingStructuredResults = false;\n");
        sb.append("    pendingOpenResultsPage = false;\n");
        sb.append("    post('/api/submit',{text:'',textB64:toB64Utf8('')});\n");
        sb.append("};\n");
        sb.append("pairBtn.onclick=()=>doPair();\n");
        sb.append("pairInput.addEventListener('keydown',(e)=>{\n");
        sb.append("    if(e.key==='Enter'){\n");
        sb.append("        e.preventDefault();\n");
        sb.append("        doPair();\n");
        sb.append("    }\n");
        sb.append("});\n");
        // In the results view, history.back consumes the entry pushed by openResultsPage and
        // popstate then switches views; with no earlier entry the view is switched directly.
        sb.append("backToRemote.onclick=()=>{\n");
        sb.append("    awaitingStructuredResults = false;\n");
        sb.append("    pendingOpenResultsPage = false;\n");
        sb.append("    if(viewMode === 'results' && history.length > 1){\n");
        sb.append("        history.back();\n");
        sb.append("    } else {\n");
        sb.append("        setViewMode('remote');\n");
        sb.append("        backToRemote.classList.add('hidden');\n");
        sb.append("    }\n");
        sb.append("};\n");
        sb.append("document.getElementById('remoteUp').onclick=()=>remote('up');\n");
        sb.append("document.getElementById('remoteDown').onclick=()=>remote('down');\n");
        sb.append("document.getElementById('remoteLeft').onclick=()=>remote('left');\n");
        sb.append("document.getElementById('remoteRight').onclick=()=>remote('right');\n");
        sb.append("document.getElementById('remoteOk').onclick=()=>remote('ok');\n");
        sb.append("document.getElementById('remoteBack').onclick=()=>remote('back');\n");
        sb.append("document.getElementById('remoteHome').onclick=()=>remote('home');\n");
        sb.append("document.getElementById('remoteMenu').onclick=()=>remote('menu');\n");
        sb.append("document.getElementById('remoteDelete').onclick=()=>remote('delete');\n");
        sb.append("document.getElementById('remoteVolUp').onclick=()=>remote('volume_up');\n");
        sb.append("document.getElementById('remoteVolDown').onclick=()=>remote('volume_down');\n");
        sb.append("remoteModeToggle.onclick=()=>setTouchMode(!touchMode);\n\n");
        sb.append("let touchStartX = 0;\n");
        sb.append("let touchStartY = 0;\n");
        // Pointer capture keeps the pointerup event on the surface even if the finger ends outside
        // it, so every swipe is measured from its own start point.
        sb.append("touchSurface.addEventListener('pointerdown',(e)=>{\n");
        sb.append("    e.preventDefault();\n");
        sb.append("    if (touchSurface.setPointerCapture) {\n");
        sb.append("        touchSurface.setPointerCapture(e.pointerId);\n");
        sb.append("    }\n");
        sb.append("    touchStartX = e.clientX;\n");
        sb.append("    touchStartY = e.clientY;\n");
        sb.append("});\n");
        sb.append("touchSurface.addEventListener('pointermove',(e)=>{\n");
        sb.append("    e.preventDefault();\n");
        sb.append("});\n");
        // Movement under 24 px on both axes counts as a tap and sends ok; otherwise the larger
        // axis wins, ties going horizontal. E.g. dx 30, dy -10 sends right; dx 5, dy -40 sends up;
        // dx 10, dy 10 sends ok.
        sb.append("touchSurface.addEventListener('pointerup',(e)=>{\n");
        sb.append("    e.preventDefault();\n");
        sb.append("    const dx = e.clientX - touchStartX;\n");
        sb.append("    const dy = e.clientY - touchStartY;\n");
        sb.append("    const adx = Math.abs(dx);\n");
        sb.append("    const ady = Math.abs(dy);\n");
        sb.append("    const threshold = 24;\n");
        sb.append("    if(adx < threshold && ady < threshold){\n");
        sb.append("        remote('ok');\n");
        sb.append("        return;\n");
        sb.append("    }\n");
        sb.append("    if(adx >= ady){\n");
        sb.append("        remote(dx > 0 ? 'right' : 'left');\n");
        sb.append("    }else{\n");
        sb.append("        remote(dy > 0 ? 'down' : 'up');\n");
        sb.append("    }\n");
        sb.append("});\n");
        // passive:false is required for preventDefault to take effect on touch events, which stops
        // the page from scrolling and emitting emulated mouse events during swipes.
        sb.append("touchSurface.addEventListener('touchstart',(e)=>e.preventDefault(), { passive:false });\n");
        sb.append("touchSurface.addEventListener('touchmove',(e)=>e.preventDefault(), { passive:false });\n");
        sb.append("touchSurface.addEventListener('touchend',(e)=>e.preventDefault(), { passive:false });\n\n");
        sb.append("setTouchMode(false);\n");
        // Replaces the first entry with a remote-state entry without a hash, so a reload at
        // #results starts in the remote view.
        sb.append("history.replaceState({view:'remote'}, '', window.location.pathname + window.location.search);\n");
        sb.append("window.addEventListener('popstate',()=>{\n");
        sb.append("    awaitingStructuredResults = false;\n");
        sb.append("    pendingOpenResultsPage = false;\n");
        sb.append("    handlePageState(history.state);\n");
        sb.append("});\n");
        sb.append("setViewMode('remote');\n");
        sb.append("setPaired(!!remoteToken);\n");
        // Polling runs for the page's lifetime; the immediate pull fills the page without waiting
        // for the first interval.
        sb.append("setInterval(pull,800);\n");
        sb.append("pull();\n");
        sb.append("</script>\n");
        sb.append("</body>\n");
        sb.append("</html>");

        // The template is fixed, so only the strings map changes the output between calls.
        String template = sb.toString();

        // Replace placeholders.
        String html = StringsKt.replace(template, "__I18N_JSON__", i18nJson, false);

        // Apply token replacement: each {{key}} is filled from the strings map.
        return new Regex("\\{\\{(\\w+)\\}\\}").replace(html, new PagePlaceholderFiller(map));
    }

    /**
     * Stops the server if one exists and then resets port, pairing code, timestamps and, without
     * persistence, the tokens; a failed stop is only logged under NanoHTTPD's logger, and the
     * reset still runs.
     */
    public final void stopServer() {
        PriviLorServer cached = this.server;
        if (cached != null) {
            try {
                // NanoHTTPD closes the server socket, then every open connection, and waits for
                // its listening thread to end.
                cached.stop();
            } catch (Exception e) {
                java.util.logging.Logger.getLogger(NanoHTTPD.class.getName()).log(Level.SEVERE, "Could not stop all connections", e);
            }
        }
        this.server = null;
        this.port = 0;
        this.pairCode = generatePairCode();
        // With a preference store the tokens stay, so browsers paired earlier keep working after a
        // restart; without one they are dropped.
        if (this.prefStore == null) {
            this.tokens.clear();
        }
        this.connectedAt = 0L;
        // Resetting to 0 makes isRecentlyActive return false until markActive runs again.
        this.lastActivityTime = 0L;
    }

    // The pairing code is the last six digits of a random number.
    public static String generatePairCode() {
        // A new SecureRandom is created for each call, and nextInt covers the full int range.
        String value = String.valueOf(new SecureRandom().nextInt());
        // takeLast keeps the final six characters, e.g. "1234567890" becomes "567890"; a shorter
        // string is returned whole.
        return StringsKt.takeLast(value, 6);
    }
}
