/*
 * Parses the strategy-file answer by hand from protobuf wire bytes into two lists of
 * AdAutoStrategy, reading each embedded message through AdAutoStrategyProto.readMessage and
 * AdAutoStrategy.read. Its lists are exposed only as unmodifiable views, and StrategyFileConverter
 * turns the result into an AutoStrategyConfig.
 */
package com.telmeno.core.adcore.ad.data.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The strategy-file request's answer, read from the protobuf wire format: 1 autoStrategies
 * (repeated AdAutoStrategy, with their tables), 2 autoV2Strategies (repeated AdAutoStrategy,
 * usually only id, position type and the url its tables are downloaded from).
 */
public final class AdAutoStrategyFileProto {
    private AdAutoStrategyFileProto() {
    }

    public static final class AdAutoStrategyFileResponse {
        private final List<AdAutoStrategyProto.AdAutoStrategy> autoStrategies = new ArrayList<>();
        private final List<AdAutoStrategyProto.AdAutoStrategy> autoV2Strategies = new ArrayList<>();

        public List<AdAutoStrategyProto.AdAutoStrategy> getAutoStrategiesList() {
            return Collections.unmodifiableList(autoStrategies);
        }

        public List<AdAutoStrategyProto.AdAutoStrategy> getAutoV2StrategiesList() {
            return Collections.unmodifiableList(autoV2Strategies);
        }

        public static AdAutoStrategyFileResponse parseFrom(byte[] data) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(data);
            AdAutoStrategyFileResponse msg = new AdAutoStrategyFileResponse();
            int tag;
            // readTag returns 0 at the end of the bytes, which ends the loop; each field 1 or 2
            // occurrence appends one strategy, so three field-1 entries give a list of three.
            while ((tag = in.readTag()) != 0) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1: msg.autoStrategies.add(AdAutoStrategyProto.readMessage(in, AdAutoStrategyProto.AdAutoStrategy::read)); break;
                    case 2: msg.autoV2Strategies.add(AdAutoStrategyProto.readMessage(in, AdAutoStrategyProto.AdAutoStrategy::read)); break;
                    // Fields with other numbers are skipped, so extra fields in the answer do not
                    // stop the parse.
                    default: in.skipField(tag);
                }
            }
            return msg;
        }
    }
}
