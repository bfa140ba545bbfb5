/*
 * Maps a network failure to a fetch result: kind 0 is for an unknown-host error, and every other
 * kind is for a socket error. Each branch records its own event id through the program's g field,
 * then returns a freshly built pr0 with status 13.
 */
package unnamed;

import ads_mobile_sdk.bv2;
import ads_mobile_sdk.lq0;
import ads_mobile_sdk.pr0;

public final class NetworkExceptionMapper implements ValueMapper {
    public final int kind;

    public final bv2 program;

    public NetworkExceptionMapper(bv2 program, int kind) {
        this.kind = kind;
        this.program = program;
    }

    @Override
    public final Object apply(Object obj) {
        // Only kind 0 is told apart; any other value, including negatives, takes the
        // socket-exception branch.
        switch (this.kind) {
            case 0:
                // Mapping for an UnknownHostException
                bv2 unknownHostProgram = this.program;
                unknownHostProgram.g.b(lq0.EVENT_ID_ORCAS_FETCHER_PROGRAM_UNKNOWN_HOST_EXCEPTION);
                FetchResultBuilder unknownHostResult = pr0.z();
                unknownHostResult.setStatus(13);
                // The input object is never read, so the result depends only on kind.
                return (pr0) unknownHostResult.build();
            default:
                // Mapping for a SocketException
                bv2 socketProgram = this.program;
                socketProgram.g.b(lq0.EVENT_ID_ORCAS_FETCHER_PROGRAM_SOCKET_EXCEPTION);
                FetchResultBuilder socketResult = pr0.z();
                socketResult.setStatus(13);
                return (pr0) socketResult.build();
        }
    }
}
