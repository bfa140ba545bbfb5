package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.internal.measurement.zzcy;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PipelineNode implements CueDataParser, SectionPayloadConsumer, PlaybackEventListener, TimedCueSource, TrackingUrlHandler, InsetsApplier, InstanceProvider, MeasurementHook {

    public final int kind;
    public final Object primary;
    public final Object secondary;

    public PipelineNode(ContextHolder builder) {
        this.kind = 6;
        AssetPackModule module = new AssetPackModule(builder);
        InstanceProvider moduleKind1 = CachingProvider.of(new ModuleFactory(module, 1));
        InstanceProvider pairKind8 = CachingProvider.of(new PairFactory(8, module, moduleKind1));
        InstanceProvider directProvider = CachingProvider.of(DirectBinding.INSTANCE);
        InstanceProvider linkedPairKind11 = CachingProvider.of(new LinkedPairFactory(11, pairKind8, moduleKind1));
        InstanceProvider moduleTripleKind0 = CachingProvider.of(new ModuleTripleFactory(module, directProvider, linkedPairKind11, 0));
        InstanceProvider moduleKind2 = CachingProvider.of(new ModuleFactory(module, 2));
        // The two delegates close dependency cycles and are bound further down.
        DelegateProvider moduleTripleDelegate = new DelegateProvider();
        InstanceProvider statelessProvider = CachingProvider.of(StatelessBinding.INSTANCE);
        InstanceProvider quadKind22 = CachingProvider.of(new QuadFactory(pairKind8, moduleTripleDelegate, directProvider, statelessProvider, 22));
        DelegateProvider nonupleDelegate = new DelegateProvider();
        InstanceProvider quintKind13 = CachingProvider.of(new QuintFactory(pairKind8, moduleTripleDelegate, nonupleDelegate, directProvider, linkedPairKind11, 13));
        InstanceProvider singleKind27 = CachingProvider.of(new SingleFactory(pairKind8, 27));
        InstanceProvider wrappedProvider = CachingProvider.of(new DelegateProvider(pairKind8));
        InstanceProvider sextProvider = CachingProvider.of(new SextFactory(pairKind8, moduleTripleDelegate, quadKind22, statelessProvider, directProvider, linkedPairKind11));
        InstanceProvider pairKind10 = CachingProvider.of(new PairFactory(10, pairKind8, moduleTripleDelegate));
        InstanceProvider quintKind14 = CachingProvider.of(new QuintFactory(pairKind8, moduleTripleDelegate, quadKind22, statelessProvider, directProvider, 14));
        InstanceProvider singleKind23 = CachingProvider.of(new SingleFactory(moduleTripleDelegate, 23));
        InstanceProvider tripleKind19 = CachingProvider.of(new TripleFactory(19, quadKind22, pairKind8, singleKind23));
        InstanceProvider nonupleKind11 = CachingProvider.of(new NonupleFactory(quadKind22, moduleTripleDelegate, quintKind13, singleKind27, wrappedProvider, sextProvider, pairKind10, quintKind14, tripleKind19, 11));
        InstanceProvider constantProvider = CachingProvider.of(ConstantBinding.INSTANCE);
        InstanceProvider fixedProvider = CachingProvider.of(FixedBinding.INSTANCE);
        InstanceProvider nonupleKind10 = CachingProvider.of(new NonupleFactory(module, quadKind22, nonupleKind11, moduleTripleDelegate, directProvider, constantProvider, statelessProvider, fixedProvider, linkedPairKind11, 10));
        if (nonupleDelegate.delegate != null) {
            Failures.illegalState();
            throw null;
        }
        nonupleDelegate.delegate = nonupleKind10;
        InstanceProvider septupleKind11 = CachingProvider.of(new SeptupleFactory(moduleKind2, nonupleDelegate, directProvider, module, moduleKind1, statelessProvider, linkedPairKind11, 11));
        InstanceProvider moduleTripleKind1 = CachingProvider.of(new ModuleTripleFactory(module, moduleTripleKind0, septupleKind11, 1));
        if (moduleTripleDelegate.delegate != null) {
            Failures.illegalState();
            throw null;
        }
        moduleTripleDelegate.delegate = moduleTripleKind1;
        InstanceProvider singleKind20 = CachingProvider.of(new SingleFactory(module, 20));
        InstanceProvider nonupleKind12 = CachingProvider.of(new NonupleFactory(pairKind8, moduleTripleDelegate, nonupleDelegate, singleKind20, quadKind22, directProvider, constantProvider, statelessProvider, linkedPairKind11, 12));
        this.primary = CachingProvider.of(new PipelineNode(9, nonupleKind12, module));
        InstanceProvider moduleKind0 = CachingProvider.of(new ModuleFactory(module, 0));
        this.secondary = CachingProvider.of(new QuadFactory(module, pairKind8, nonupleKind12, moduleKind0, 21));
    }

    public PipelineNode(PermissionRequester builder, Context context) {
        this.kind = 8;
        this.secondary = builder;
        context.getClass();
        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        this.primary = applicationContext;
    }

    public PipelineNode(AppMeasurementDynamiteService service, zzcy delegate) {
        this.kind = 11;
        this.secondary = service;
        this.primary = delegate;
    }

    public PipelineNode(AppMeasurementSdk sdk, MeasurementEventTarget callback) {
        this.kind = 10;
        this.secondary = callback;
        sdk.registerOnMeasurementEventListener(new MeasurementListenerBridge(this, 0));
        this.primary = new HashSet();
    }

    public PipelineNode(TsStreamState state) {
        this.kind = 1;
        this.secondary = state;
        this.primary = new BitReader(new byte[4], 4, 4, '\u0000');
    }

    public PipelineNode() {
        this.kind = 4;
        this.primary = new ParsableBytes();
        this.secondary = new CssStyleParser();
    }

    public PipelineNode(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void decode(byte[] data, int offset, int length, CueOutputOptions output, ResultConsumer callback) {
        ParsableBytes source = (ParsableBytes) this.primary;
        source.reset(data, offset + length);
        source.setPosition(offset);
        ArrayList completedCues = new ArrayList();
        try {
            VttHeaderCheck.validate(source);
        } catch (ParseFailure exception) {
            ExceptionUtil.rethrow(exception);
            return;
        }
        // Skip the rest of the header block.
        while (!TextUtils.isEmpty(source.readLine(TextEncodings.UTF_8))) {
        }
        ArrayList cues = new ArrayList();
        while (true) {
            int startPosition = source.position;
            String line = source.readLine(TextEncodings.UTF_8);
            source.setPosition(startPosition);
            if (line == null) {
                SubtitleOutput.emit(new CueListSubtitle(2, cues), output, callback);
                return;
            }
            if ("STYLE".equals(line)) {
                if (!cues.isEmpty()) {
                    ParseErrors.malformed("A style block was found after the first cue.");
                    return;
                }
                source.readLine(TextEncodings.UTF_8);
                CssStyleParser cssParser = (CssStyleParser) this.secondary;
                ParsableBytes cssInput = cssParser.input;
                StringBuilder tokenBuilder = cssParser.tokenBuilder;
                tokenBuilder.setLength(0);
                int styleStart = source.position;
                while (!TextUtils.isEmpty(source.readLine(TextEncodings.UTF_8))) {
                }
                cssInput.reset(source.data, source.position);
                cssInput.setPosition(styleStart);
                ArrayList blockStyles = new ArrayList();
                while (true) {
                    CssStyleParser.skipWhitespaceAndComments(cssInput);
                    String selector = null;
                    if (cssInput.bytesLeft() >= 5 && "::cue".equals(cssInput.readString(5, TextEncodings.UTF_8))) {
                        int selectorStart = cssInput.position;
                        String selectorToken = CssStyleParser.nextToken(cssInput, tokenBuilder);
                        if (selectorToken != null) {
                            if ("{".equals(selectorToken)) {
                                cssInput.setPosition(selectorStart);
                                selector = "";
                            } else {
                                if ("(".equals(selectorToken)) {
                                    // Scan up to and including the closing parenthesis.
                                    int position = cssInput.position;
                                    int limit = cssInput.limit;
                                    boolean closed = false;
                                    while (position < limit && !closed) {
                                        closed = (char) cssInput.data[position++] == ')';
                                    }
                                    position--;
                                    selector = cssInput.readString(position - cssInput.position, TextEncodings.UTF_8).trim();
                                }
                                if (!")".equals(CssStyleParser.nextToken(cssInput, tokenBuilder))) {
                                    selector = null;
                                }
                            }
                        }
                    }
                    if (selector == null || !"{".equals(CssStyleParser.nextToken(cssInput, tokenBuilder))) {
                        break;
                    }
                    CueCssStyle style = new CueCssStyle();
                    style.targetId = "";
                    style.targetTagName = "";
                    style.targetClasses = Collections.EMPTY_SET;
                    style.targetVoice = "";
                    style.fontFamily = null;
                    style.hasFontColor = false;
                    style.hasBackgroundColor = false;
                    style.linethrough = -1;
                    style.underline = -1;
                    style.bold = -1;
                    style.italic = -1;
                    style.fontSizeUnit = -1;
                    style.rubyPosition = -1;
                    style.combineUpright = false;
                    if (!"".equals(selector)) {
                        int voiceStart = selector.indexOf('[');
                        if (voiceStart != -1) {
                            Matcher voiceMatcher = CssStyleParser.VOICE_PATTERN.matcher(selector.substring(voiceStart));
                            if (voiceMatcher.matches()) {
                                String voice = voiceMatcher.group(1);
                                voice.getClass();
                                style.targetVoice = voice;
                            }
                            selector = selector.substring(0, voiceStart);
                        }
                        int sdkInt = PlatformInfo.sdkInt;
                        String[] parts = selector.split("\\.", -1);
                        String tagAndId = parts[0];
                        int idStart = tagAndId.indexOf('#');
                        if (idStart != -1) {
                            style.targetTagName = tagAndId.substring(0, idStart);
                            idStart++;
                            style.targetId = tagAndId.substring(idStart);
                        } else {
                            style.targetTagName = tagAndId;
                        }
                        if (parts.length > 1) {
                            int partCount = parts.length;
                            ArgumentChecks.check(partCount <= parts.length);
                            String[] classes = Arrays.copyOfRange(parts, 1, partCount);
                            style.targetClasses = new HashSet<>(Arrays.asList(classes));
                        }
                    }
                    String blockToken = null;
                    boolean blockEnded = false;
                    while (!blockEnded) {
                        int declarationStart = cssInput.position;
                        blockToken = CssStyleParser.nextToken(cssInput, tokenBuilder);
                        blockEnded = blockToken == null || "}".equals(blockToken);
                        if (!blockEnded) {
                            cssInput.setPosition(declarationStart);
                            CssStyleParser.skipWhitespaceAndComments(cssInput);
                            String property = CssStyleParser.readIdentifier(cssInput, tokenBuilder);
                            if (!"".equals(property) && ":".equals(CssStyleParser.nextToken(cssInput, tokenBuilder))) {
                                CssStyleParser.skipWhitespaceAndComments(cssInput);
                                StringBuilder valueBuilder = new StringBuilder();
                                String value;
                                while (true) {
                                    int valueTokenStart = cssInput.position;
                                    String valueToken = CssStyleParser.nextToken(cssInput, tokenBuilder);
                                    if (valueToken == null) {
                                        value = null;
                                        break;
                                    }
                                    if ("}".equals(valueToken) || ";".equals(valueToken)) {
                                        cssInput.setPosition(valueTokenStart);
                                        value = valueBuilder.toString();
                                        break;
                                    }
                                    valueBuilder.append(valueToken);
                                }
                                if (value != null && !"".equals(value)) {
                                    int terminatorStart = cssInput.position;
                                    String terminator = CssStyleParser.nextToken(cssInput, tokenBuilder);
                                    boolean terminated = true;
                                    if (!";".equals(terminator)) {
                                        if ("}".equals(terminator)) {
                                            cssInput.setPosition(terminatorStart);
                                        } else {
                                            terminated = false;
                                        }
                                    }
                                    if (terminated) {
                                        if ("color".equals(property)) {
                                            style.fontColor = CssColors.parse(value, true);
                                            style.hasFontColor = true;
                                        } else if ("background-color".equals(property)) {
                                            style.backgroundColor = CssColors.parse(value, true);
                                            style.hasBackgroundColor = true;
                                        } else if ("ruby-position".equals(property)) {
                                            if ("over".equals(value)) {
                                                style.rubyPosition = 1;
                                            } else if ("under".equals(value)) {
                                                style.rubyPosition = 2;
                                            }
                                        } else if ("text-combine-upright".equals(property)) {
                                            style.combineUpright = "all".equals(value) || value.startsWith("digits");
                                        } else if ("text-decoration".equals(property)) {
                                            if ("underline".equals(value)) {
                                                style.underline = 1;
                                            }
                                        } else if ("font-family".equals(property)) {
                                            style.fontFamily = AsciiCase.toLowerCase(value);
                                        } else if ("font-weight".equals(property)) {
                                            if ("bold".equals(value)) {
                                                style.bold = 1;
                                            }
                                        } else if ("font-style".equals(property)) {
                                            if ("italic".equals(value)) {
                                                style.italic = 1;
                                            }
                                        } else if ("font-size".equals(property)) {
                                            Matcher fontSizeMatcher = CssStyleParser.FONT_SIZE_PATTERN.matcher(AsciiCase.toLowerCase(value));
                                            if (!fontSizeMatcher.matches()) {
                                                LogUtil.warn("WebvttCssParser", "Invalid font-size: '" + value + "'.");
                                            } else {
                                                String unit = fontSizeMatcher.group(2);
                                                unit.getClass();
                                                switch (unit) {
                                                    case "%":
                                                        style.fontSizeUnit = 3;
                                                        break;
                                                    case "em":
                                                        style.fontSizeUnit = 2;
                                                        break;
                                                    case "px":
                                                        style.fontSizeUnit = 1;
                                                        break;
                                                    default:
                                                        Failures.illegalState();
                                                        return;
                                                }
                                                String size = fontSizeMatcher.group(1);
                                                size.getClass();
                                                style.fontSize = Float.parseFloat(size);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if ("}".equals(blockToken)) {
                        blockStyles.add(style);
                    }
                }
                completedCues.addAll(blockStyles);
            } else if (line.startsWith("NOTE")) {
                do {
                } while (!TextUtils.isEmpty(source.readLine(TextEncodings.UTF_8)));
            } else {
                Pattern pattern = VttCueReader.CUE_HEADER;
                Charset charset = TextEncodings.UTF_8;
                String firstLine = source.readLine(charset);
                CueInfo parsedCue = null;
                if (firstLine != null) {
                    Matcher matcher = VttCueReader.CUE_HEADER.matcher(firstLine);
                    if (matcher.matches()) {
                        parsedCue = VttCueReader.parseCue(null, matcher, source, completedCues);
                    } else {
                        String secondLine = source.readLine(charset);
                        if (secondLine != null) {
                            Matcher secondMatcher = VttCueReader.CUE_HEADER.matcher(secondLine);
                            if (secondMatcher.matches()) {
                                parsedCue = VttCueReader.parseCue(firstLine.trim(), secondMatcher, source, completedCues);
                            }
                        }
                    }
                }
                if (parsedCue != null) {
                    cues.add(parsedCue);
                }
            }
        }
    }

    @Override
    public void consumePacket(PacketBytes packet) {
        TsStreamState streamState = (TsStreamState) this.secondary;
        SparseArray streams = streamState.readers;
        BitReader source = (BitReader) this.primary;
        if (packet.readUnsignedByte() == 0) {
            int flags = packet.readUnsignedByte();
            if ((flags & 128) != 0) {
                packet.skipBytes(6);
                int entryCount = packet.bytesLeft() / 4;
                for (int i = 0; i < entryCount; i++) {
                    packet.readBytes(source.data, 0, 4);
                    source.setPosition(0);
                    int pid = source.readBits(16);
                    source.skipBits(3);
                    if (pid == 0) {
                        source.skipBits(13);
                    } else {
                        int streamPid = source.readBits(13);
                        if (streams.get(streamPid) == null) {
                            streams.put(streamPid, new SectionReader(new PmtReader(streamState, streamPid)));
                            streamState.pendingPmtCount++;
                        }
                    }
                }
                if (streamState.mode != 2) {
                    streams.remove(0);
                }
            }
        }
    }

    public void requestNetwork(String url, RequestDispatcher dispatcher, String urlType, List headers, String requestBody, ResultCallback callback) {
        url.getClass();
        dispatcher.getClass();
        headers.getClass();
        requestBody.getClass();
        if (NetworkRequests.builder != null) {
            HashMap map = new HashMap();
            HashMap map2 = new HashMap();
            PermissionResponseHandler responseWrapper = new PermissionResponseHandler(dispatcher, url, urlType, headers);
            RequestErrorHandler errorHandler = new RequestErrorHandler(15);
            CallbackAdapter successHandler = new CallbackAdapter(callback, 9);
            NetworkRequest request = new NetworkRequest(requestBody, 2, map, map2, 3, null, responseWrapper, errorHandler, successHandler, null);
            request.send(NetworkRequest.defaultQueue);
        } else {
            SupportUtils.log(((PermissionRequester) this.secondary).logger, "Can't request PermissionRequest. NetworkRequestBuilder is null", true);
            callback.invoke(null);
        }
    }

    @Override
    public void onEvent(EventContext ctx, EventDuration duration, EventCompletion callback) {
    }

    @Override
    public void handleTrackingUrl(TrackingResult parts) {
        if (parts.useFallback) {
            TrackingPinger.ping(((Uri) this.primary).getQueryParameter("fallbackTrackingUrl"));
        }
        TrackingLoggerFactory loggerFactory = TrackingDispatcher.loggerFactory;
        TrackingDispatcher.dispatch(parts, (TrackingUrlHandler) this.secondary);
    }

    @Override
    public List getCues(long timeUs) {
        TextCue[] cues = (TextCue[]) this.primary;
        long[] eventTimes = (long[]) this.secondary;
        int selectedIndex = TimeSearch.floorIndex(eventTimes, timeUs, false);
        return selectedIndex == -1 ? Collections.EMPTY_LIST : cues[selectedIndex] == TextCue.EMPTY ? Collections.EMPTY_LIST : Collections.singletonList(cues[selectedIndex]);
    }

    @Override
	public long getEventTime(int index) {
		long[] times = (long[]) this.secondary;
		IndexChecks.check(index >= 0);
		IndexChecks.check(index < times.length);
		return times[index];
	}

    @Override
	public int getEventTimeCount() {
		return ((long[]) this.secondary).length;
	}

    @Override
	public int getNextEventTimeIndex(long timeUs) {
		long[] times = (long[]) this.secondary;
		int index = TimeSearch.ceilIndex(times, timeUs, false);
		return index < times.length ? index : -1;
	}

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        SheetInsetsConfig holder = (SheetInsetsConfig) this.primary;
        InitialPadding padding = (InitialPadding) this.secondary;
        int left = padding.start;
        int right = padding.end;
        int bottom = padding.bottom;
        Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets gestureInsets = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
        BottomSheetBehavior sheet = holder.behavior;
        sheet.w = systemBarsInsets.top;
        boolean isRtl = ViewDirection.isRtl(view);
        int bottomPadding = view.getPaddingBottom();
        int leftPadding = view.getPaddingLeft();
        int rightPadding = view.getPaddingRight();
        if (sheet.o) {
            sheet.v = insets.getSystemWindowInsetBottom();
            bottomPadding = bottom + sheet.v;
        }
        if (sheet.p) {
            leftPadding = (isRtl ? right : left) + systemBarsInsets.left;
        }
        if (sheet.q) {
            rightPadding = systemBarsInsets.right + (isRtl ? left : right);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        boolean needsUpdate = false;
        if (sheet.s) {
            int leftMargin = marginLayoutParams.leftMargin;
            int systemLeft = systemBarsInsets.left;
            if (leftMargin != systemLeft) {
                marginLayoutParams.leftMargin = systemLeft;
                needsUpdate = true;
            }
        }
        if (sheet.t) {
            int rightMargin = marginLayoutParams.rightMargin;
            int systemRight = systemBarsInsets.right;
            if (rightMargin != systemRight) {
                marginLayoutParams.rightMargin = systemRight;
                needsUpdate = true;
            }
        }
        if (sheet.u) {
            int topMargin = marginLayoutParams.topMargin;
            int systemTop = systemBarsInsets.top;
            if (topMargin != systemTop) {
                marginLayoutParams.topMargin = systemTop;
                needsUpdate = true;
            }
        }
        if (needsUpdate) {
            view.setLayoutParams(layoutParams);
        }
        view.setPadding(leftPadding, view.getPaddingTop(), rightPadding, bottomPadding);
        if (holder.handleGestureInsets) {
            sheet.m = gestureInsets.bottom;
        }
        if (sheet.o || holder.handleGestureInsets) {
            sheet.I();
        }
        return insets;
    }

    public void interceptEvent(String name, String params, Bundle bundle, long function) {
        try {
            ((zzcy) this.primary).zze(name, params, bundle, function);
        } catch (RemoteException exception) {
            Object owner = this.secondary;
            com.google.android.gms.measurement.internal.k mainInstance = ((AppMeasurementDynamiteService) owner).b;
            if (mainInstance != null) {
                MeasurementLogger stash = mainInstance.f;
                com.google.android.gms.measurement.internal.k.h(stash);
                stash.errors.log(exception, "Event interceptor threw exception");
            }
        }
    }

    @Override
    public Object get() {
        Object delegate;
        switch (this.kind) {
            case 7:
                AssetPackSessionTracker manager = (AssetPackSessionTracker) this.primary;
                Bundle savedState = (Bundle) this.secondary;
                HashMap sessions = manager.sessions;
                CachingProvider provider = manager.serviceProvider;
                int sessionId = savedState.getInt("session_id");
                delegate = Boolean.FALSE;
                if (sessionId != 0) {
                    Integer keyInt = sessionId;
                    if (sessions.containsKey(keyInt)) {
                        PackState packState = manager.getSession(sessionId).packState;
                        String packName = packState.name;
                        int newStatus = savedState.getInt(BundleKeys.forPack("status", packName));
                        int previousStatus = packState.status;
                        if (StatusRules.isStaleUpdate(previousStatus, newStatus)) {
                            AssetPackSessionTracker.LOGGER.info("Found stale update for session %s with status %d.", keyInt, previousStatus);
                            int finalStatus = packState.status;
                            if (finalStatus == 4) {
                                ((AssetPackServiceClient) provider.get()).notifyPackCompleted(sessionId, packName);
                            } else if (finalStatus == 5) {
                                ((AssetPackServiceClient) provider.get()).notifySessionFailed(sessionId);
                            } else if (finalStatus == 6) {
                                ((AssetPackServiceClient) provider.get()).removePacks(Arrays.asList(packName));
                            }
                            delegate = Boolean.TRUE;
                        } else {
                            packState.status = newStatus;
                            if (newStatus == 5 || newStatus == 6 || newStatus == 4) {
                                manager.execute(new SessionTask(manager, sessionId, 12));
                                manager.packCallbacks.onPackStatusFinal(packName);
                                delegate = Boolean.TRUE;
                            } else {
                                ArrayList slices = packState.slices;
                                int total = slices.size();
                                for (int i = 0; i < total; i++) {
                                    SliceState slice = (SliceState) slices.get(i);
                                    List candidates = savedState.getParcelableArrayList(BundleKeys.forSlice("chunk_intents", packName, slice.id));
                                    if (candidates != null) {
                                        for (int j = 0; j < candidates.size(); j++) {
                                            if (candidates.get(j) != null && ((Intent) candidates.get(j)).getData() != null) {
                                                ((ChunkState) slice.chunks.get(j)).ready = true;
                                            }
                                        }
                                    }
                                }
                                delegate = Boolean.TRUE;
                            }
                        }
                    } else {
                        List packList = savedState.getStringArrayList("pack_names");
                        if (packList != null && !packList.isEmpty()) {
                            String packName2 = (String) packList.get(0);
                            long packVersion = savedState.getLong(BundleKeys.forPack("pack_version", packName2));
                            String versionTag = savedState.getString(BundleKeys.forPack("pack_version_tag", packName2), "");
                            int packStatus = savedState.getInt(BundleKeys.forPack("status", packName2));
                            long totalBytes = savedState.getLong(BundleKeys.forPack("total_bytes_to_download", packName2));
                            List sliceList = savedState.getStringArrayList(BundleKeys.forPack("slice_ids", packName2));
                            ArrayList sliceStates = new ArrayList();
                            Iterator iterator = sliceList == null ? Collections.EMPTY_LIST.iterator() : sliceList.iterator();
                            while (iterator.hasNext()) {
                                String sliceId = (String) iterator.next();
                                List chunkIntents = savedState.getParcelableArrayList(BundleKeys.forSlice("chunk_intents", packName2, sliceId));
                                ArrayList chunkList = new ArrayList();
                                List intentSource = chunkIntents;
                                if (chunkIntents == null) {
                                    intentSource = Collections.EMPTY_LIST;
                                }
                                for (Intent entry : (List<Intent>) intentSource) {
                                    ChunkState chunkState = new ChunkState();
                                    chunkState.ready = entry != null;
                                    chunkList.add(chunkState);
                                }
                                String digest = savedState.getString(BundleKeys.forSlice("uncompressed_hash_sha256", packName2, sliceId));
                                long size = savedState.getLong(BundleKeys.forSlice("uncompressed_size", packName2, sliceId));
                                int patchCode = savedState.getInt(BundleKeys.forSlice("patch_format", packName2, sliceId), 0);
                                SliceState sliceState;
                                if (patchCode != 0) {
                                    sliceState = new SliceState(sliceId, digest, size, chunkList, 0, patchCode);
                                } else {
                                    int compressCode = savedState.getInt(BundleKeys.forSlice("compression_format", packName2, sliceId), 0);
                                    sliceState = new SliceState(sliceId, digest, size, chunkList, compressCode, 0);
                                }
                                sliceStates.add(sliceState);
                            }
                            PackState placeholder = new PackState(packName2, packVersion, packStatus, totalBytes, sliceStates, versionTag);
                            SessionState sessionState = new SessionState(sessionId, savedState.getInt("app_version_code"), placeholder);
                            sessions.put(sessionId, sessionState);
                            delegate = Boolean.TRUE;
                        } else {
                            throw new SessionStateException("Session without pack received.");
                        }
                    }
                }
                break;
            default:
                Object builderObj = ((InstanceProvider) this.primary).get();
                Context ctx = ((ContextHolder) ((AssetPackModule) this.secondary).contextSource).context;
                com.google.android.play.core.assetpacks.a mgr = (com.google.android.play.core.assetpacks.a) builderObj;
                ComponentName svcA = new ComponentName(ctx.getPackageName(), "com.google.android.play.core.assetpacks.AssetPackExtractionService");
                SupportUtils.enableComponent(ctx.getPackageManager(), svcA);
                ComponentName svcB = new ComponentName(ctx.getPackageName(), "com.google.android.play.core.assetpacks.ExtractionForegroundService");
                SupportUtils.enableComponent(ctx.getPackageManager(), svcB);
                ProvisionChecks.requireProvided(mgr);
                delegate = mgr;
                break;
        }
        return delegate;
    }
}
