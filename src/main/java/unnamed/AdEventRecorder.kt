/*
 * Builds one ad event message from the bid source's current values and the given ad data, then
 * publishes it on the request handler's event flow. The top-level fields come from bidSource,
 * adUnit and format. A nested details message is filled from adData and built first. It is then
 * attached to the outer event, which is built and emitted last, so a single call emits at most one
 * event.
 */
package unnamed

class AdEventRecorder(private val requestHandler: AdEventChannel, private val bidSource: AdSessionSource, private val eventLogger: AdDataMapper) {
    suspend fun buildAdEvent(adData: AdData, adUnit: AdUnit, format: AdEventType) {
        val holder = ProtoDsl(AdEventProto.newBuilder(), 8)
        val eventBuilder = holder.builder as AdEventBuilder
        val adPrice = this.bidSource.getPrice()
        // Every static setter on instance here is preceded by copyOnWrite; new field writes should
        // keep that order.
        eventBuilder.copyOnWrite()
        AdEventProto.setPrice(eventBuilder.instance as AdEventProto, adPrice)
        val adTimestamp = this.bidSource.getTimestamp()
        eventBuilder.copyOnWrite()
        AdEventProto.setTimestamp(eventBuilder.instance as AdEventProto, adTimestamp)
        eventBuilder.copyOnWrite()
        AdEventProto.setAdUnit(eventBuilder.instance as AdEventProto, adUnit)

        eventBuilder.copyOnWrite()
        AdEventProto.setEventType(eventBuilder.instance as AdEventProto, format)

        val detailsBuilder = AdDetailsProto.newBuilder()
        // pipelineId is the one details field that is always set, after conversion to bytes; each
        // optional field below is written only when it is non-null and is otherwise left unset.
        val pipelineId = ProtoConverters.toBytes(adData.pipelineId)
        detailsBuilder.copyOnWrite()
        AdDetailsProto.setPipelineId(detailsBuilder.instance as AdDetailsProto, pipelineId)

        adData.ecpm?.let {
            // ecpm is stored in the message as a double.
            val ecpmValue = it.toDouble()
            detailsBuilder.copyOnWrite()
            AdDetailsProto.setEcpm(detailsBuilder.instance as AdDetailsProto, ecpmValue)
        }

        adData.networkName?.let {
            detailsBuilder.copyOnWrite()
            AdDetailsProto.setNetworkName(detailsBuilder.instance as AdDetailsProto, it)
        }

        adData.placement?.let {
            detailsBuilder.copyOnWrite()
            AdDetailsProto.setPlacement(detailsBuilder.instance as AdDetailsProto, it)
        }

        adData.adUnitId?.let {
            detailsBuilder.copyOnWrite()
            AdDetailsProto.setAdUnitId(detailsBuilder.instance as AdDetailsProto, it)
        }

        adData.creativeId?.let {
            detailsBuilder.copyOnWrite()
            AdDetailsProto.setCreativeId(detailsBuilder.instance as AdDetailsProto, it)
        }

        // Each AdFormat maps to its matching ProtoAdFormat, for example MREC becomes
        // AD_FORMAT_MREC; a null format becomes AD_FORMAT_UNSPECIFIED, so the format field is
        // always written.
        val adFormat = adData.format?.let {
            when (it) {
                AdFormat.BANNER -> {
                    ProtoAdFormat.AD_FORMAT_BANNER
                }

                AdFormat.MREC -> {
                    ProtoAdFormat.AD_FORMAT_MREC
                }

                AdFormat.INTERSTITIAL -> {
                    ProtoAdFormat.AD_FORMAT_INTERSTITIAL
                }

                AdFormat.REWARDED -> {
                    ProtoAdFormat.AD_FORMAT_REWARDED
                }

                AdFormat.NATIVE -> {
                    ProtoAdFormat.AD_FORMAT_NATIVE
                }
            }
        } ?: ProtoAdFormat.AD_FORMAT_UNSPECIFIED

        detailsBuilder.copyOnWrite()
        AdDetailsProto.setFormat(detailsBuilder.instance as AdDetailsProto, adFormat)

        // The details message is fully built before it is attached, so later changes to
        // detailsBuilder would not reach this event.
        val completedAdDetails = detailsBuilder.build() as AdDetailsProto

        eventBuilder.copyOnWrite()
        AdEventProto.setAdDetails(eventBuilder.instance as AdEventProto, completedAdDetails)
        // holder.builder is the same object as eventBuilder, so this build carries every field set
        // above.
        val event = (holder.builder as AdEventBuilder).build() as AdEventProto
        this.requestHandler.events.emit(event)
    }
}
