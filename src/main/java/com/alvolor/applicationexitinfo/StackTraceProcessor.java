package com.alvolor.applicationexitinfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import unnamed.StackTraceResult;

/**
 * Parses and sanitizes Android ANR (Application Not Responding) trace files.
 * <p>
 * This class heuristically identifies the most relevant stack trace segments by separating
 * the main thread header from the actionable stack frames that are specific to the
 * application, while filtering out common system and framework noise.
 * <p>
 * <strong>Logic Flow:</strong>
 * <ol>
 * <li>Locate the "main" thread block in the raw stream.</li>
 * <li>Extract a header prefix (first 3 frame lines) for context until an app frame is found.</li>
 * <li>Filter stack frames to build a high-value trace (up to 15 lines) containing
 * app-specific logic, while skipping repetitive system loops.</li>
 * </ol>
 */
public class StackTraceProcessor {

    /**
     * Normalizes a stack frame string by removing standard leading prefixes like "at " or "native:".
     *
     * @param f The raw stack trace line.
     * @return The cleaned frame string.
     */
    public static String stripFramePrefix(String f) {
        // Does not trim. Callers strip leading whitespace first, and any space after "native:"
        // stays in the result.
        if (f.startsWith("at ")) return f.substring(3);
        return f.startsWith("native:") ? f.substring(7) : f;
    }

    /**
     * Determines if a stack frame belongs to the application code vs the Android system.
     *
     * @param trimmedInput The stack frame line (can contain indentation).
     * @return true if the frame is app-specific; false if it is considered a system frame.
     */
    public static boolean isAppFrame(String trimmedInput) {
        // Prefixes are stripped only at the very start. An indented "  at java.x" would keep "at "
        // and pass the checks below, so callers pass text that starts at the prefix.
        String f = trimmedInput;
        if (f.startsWith("at ")) {
            f = f.substring(3);
        } else if (f.startsWith("native:")) {
            f = f.substring(7);
        }

        // Filter noise-prone system/framework paths using a single trimmed reference.
        String t = f.trim();
        // Package checks match the start and path checks match anywhere. Example: "at
        // java.lang.Object.wait" and "native: #00 pc 0 /apex/x.so" are both system frames.
        return !t.startsWith("java.") &&
                !t.startsWith("javax.") &&
                !t.startsWith("android.") &&
                !t.startsWith("com.android.") &&
                !t.startsWith("dalvik.") &&
                !t.startsWith("sun.") &&
                !t.startsWith("com.sun.") &&
                !t.contains("/apex/") &&
                !t.contains("/system/") &&
                !t.contains("/vendor/") &&
                !t.contains("libart.so") &&
                !t.contains("libc.so");
    }

    /**
     * Parses the InputStream of an ANR trace file and trims it to its most relevant lines.
     *
     * @param inputStream The stream containing the raw ANR data.
     * @return A {@link StackTraceResult} containing the ANR name and the sanitized trace.
     */
    public static StackTraceResult parseAndSanitizeStream(InputStream inputStream) {
        // A null stream gets the same placeholder name as a failed trace read in the caller.
        if (inputStream == null) return new StackTraceResult("Unknown ANR", "");

        // Max ~3 header lines + max ~15 trace lines; pre-size to match actual content.
        List<String> headerLines = new ArrayList<>(3);
        List<String> traceLines = new ArrayList<>(15);
        String appProcessName = "Unknown ANR";

        boolean mainThreadFound = false;
        boolean appOwnershipFound = false;
        boolean skippedSystemFrames = false;
        int linesScannedAfterMain = 0;

        // try-with-resources closes the reader and the trace stream on every exit, including the
        // breaks below. Decoding uses the platform default charset.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String currentLine;
            while ((currentLine = reader.readLine()) != null) {
                if (!mainThreadFound) {
                    if (!currentLine.isEmpty()) {
                        char c0 = currentLine.charAt(0);
                        // Lines before the main thread header are skipped. Both the ASCII quote
                        // and the curly opening quote are accepted.
                        if ((c0 == '"' || c0 == '\u201c')
                                && (currentLine.startsWith("\"main\" prio=")
                                || currentLine.startsWith("\u201cmain\u201d prio="))) {
                            mainThreadFound = true;
                        }
                    }
                    continue;
                }

                if (!currentLine.isEmpty()) {
                    char c0 = currentLine.charAt(0);
                    // Any line starting with a quote ends the main block, even if no frame has
                    // been collected.
                    if (c0 == '"' || c0 == '\u201c') break; // Reached the start of the next thread block
                }

                // Safety escape if no app-owned frame found within ~100 lines.
                // Counts every scanned line (including blanks and non-frame lines).
                if (++linesScannedAfterMain > 100 && !appOwnershipFound) {
                    break;
                }

                // Skip leading whitespace once, then test both prefixes against the same start offset.
                int firstNonSpace = 0;
                int len = currentLine.length();
                while (firstNonSpace < len && currentLine.charAt(firstNonSpace) <= ' ') firstNonSpace++;
                // Only "at " and "native:" lines are frames. Lock and state lines are skipped here
                // but were already counted toward the 100.
                if (!currentLine.startsWith("at ", firstNonSpace)
                        && !currentLine.startsWith("native:", firstNonSpace)) continue;

                String frame = currentLine.substring(firstNonSpace);
                boolean isApp = isAppFrame(frame);

                // Collect up to 3 initial lines before ownership is established.
                if (headerLines.size() < 3 && !appOwnershipFound) {
                    headerLines.add(currentLine);
                    if (isApp) {
                        // Despite its name, this holds the stripped text of the first app frame,
                        // not a process name.
                        appProcessName = stripFramePrefix(frame);
                        appOwnershipFound = true;
                    }
                } else if (appOwnershipFound) {
                    traceLines.add(currentLine);
                    // The cap of 15 includes the first app frame added in the branch below.
                    if (traceLines.size() >= 15) break;
                } else if (isApp) {
                    appProcessName = stripFramePrefix(frame);
                    appOwnershipFound = true;
                    traceLines.add(currentLine);
                } else {
                    skippedSystemFrames = true;
                }
            }
        } catch (Exception e) {
            // A read failure replaces the whole result; lines collected so far are discarded.
            return new StackTraceResult("Error parsing ANR", "Error: " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }

        // Fallback: Use the first header line if no app frames were found in the trace.
        if (!appOwnershipFound && !headerLines.isEmpty()) {
            String first = headerLines.get(0);
            int firstNonSpace = 0;
            while (firstNonSpace < first.length() && first.charAt(firstNonSpace) <= ' ') firstNonSpace++;
            appProcessName = stripFramePrefix(first.substring(firstNonSpace));
        }

        // Assemble the final combined stack trace string.
        StringBuilder finalTrace = new StringBuilder(1200); // ~3 headers + 15 traces
        for (int i = 0; i < headerLines.size(); i++) {
            if (i > 0) finalTrace.append("\n");
            finalTrace.append(headerLines.get(i));
        }
        if (!traceLines.isEmpty()) {
            // The marker appears only when frames were dropped between the header and a non-empty
            // trace.
            if (skippedSystemFrames) {
                finalTrace.append("\n... [system loops skipped] ...");
            }
            for (String line : traceLines) {
                finalTrace.append("\n").append(line);
            }
        }

        // Left unescaped: the caller puts both into a JSONObject, which escapes them.
        return new StackTraceResult(appProcessName, finalTrace.toString());
    }

    /**
     * Escapes special characters in a string to prevent JSON injection and formatting issues.
     * <p>
     * Converts characters like quotes, backslashes, and control characters (tabs, newlines)
     * into their escaped sequence equivalents (e.g., \" , \n).
     *
     * @param s The raw string to be escaped.
     * @return The escaped string safe for JSON transmission.
     */
    public static String sanitizeForJson(String s) {
        if (s == null || s.isEmpty()) return "";
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < ' ') sb.append(' ');
                    else sb.append(c);
            }
        }
        return sb.toString();
    }
}
