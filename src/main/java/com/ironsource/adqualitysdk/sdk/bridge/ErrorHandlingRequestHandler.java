/*
 * Runs a primary handler and, if it throws, hands the error to a fallback handler, in the manner
 * of a try/catch. The primary sees a new ReplyChannel built from the caller's channel. The
 * fallback sees a channel that layers an error map over the caller's channel, with the map keyed
 * by the source's name. equals and hashCode compare and combine all three fields.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

public final class ErrorHandlingRequestHandler extends RequestHandler {

    private Handler2 primary;
    private Handler2 fallback;
    private Source source;

    public ErrorHandlingRequestHandler(Handler2 primary, Handler2 fallback, Source source) {
        this.primary = primary;
        this.fallback = fallback;
        this.source = source;
    }

    @Override
    public JsonResult process(ReplyChannel channel, Context2 context) {
        try {
            // A null primary skips straight to the empty result without calling the fallback.
            if (primary != null)
                return primary.process(new ReplyChannel(channel), context);
        } catch (Throwable e) {
            if (fallback != null) {
                // The map holds at most one entry, the caught Throwable under StringUtil.toKey of
                // the source name; with a null source the fallback still runs but receives an
                // empty map.
                Map<String, Object> errorContext = new HashMap<>();
                if (source != null)
                    errorContext.put(StringUtil.toKey(source.getName()), e);
                // Anything the fallback itself throws is not caught here and propagates to the
                // caller.
                return fallback.process(new ReplyChannel(errorContext, channel), context);
            }
        }
        // Reached when primary is null, or when primary threw and there is no fallback; the error
        // is then discarded.
        return new JsonResult(null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ErrorHandlingRequestHandler that = (ErrorHandlingRequestHandler) o;

        if (primary != null ? !primary.equals(that.primary) : that.primary != null) {
            return false;
        }
        if (fallback != null ? !fallback.equals(that.fallback) : that.fallback != null) {
            return false;
        }
        return source != null ? source.equals(that.source) : that.source == null;
    }

    @Override
    public int hashCode() {
        int result = primary != null ? primary.hashCode() : 0;
        result = 31 * result + (fallback != null ? fallback.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        return result;
    }
}
