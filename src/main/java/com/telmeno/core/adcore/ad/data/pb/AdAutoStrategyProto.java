/*
 * Decodes the ad auto-strategy messages from protobuf wire bytes by hand with CodedInputStream.
 * Each message class has a static read that loops over tags until readTag returns 0, switches on
 * the field number and skips any other field. Nested messages go through readMessage, which bounds
 * the inner read with pushLimit so the inner loop meets its end exactly at the message's last
 * byte. Repeated fields append in wire order, scalar fields keep the last value read, and lists
 * are exposed only as unmodifiable views.
 */
package com.telmeno.core.adcore.ad.data.pb;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf messages of the ad auto-strategy config, read straight from the wire format (the
 * server's strategy answer and the per-strategy files ConfigDownloader2 saves from the download
 * URL). No .proto is in the project, so the field numbers are the ones listed on each message;
 * unknown fields are skipped.
 */
public final class AdAutoStrategyProto {
    private AdAutoStrategyProto() {
    }

    /** EcpmGap: 1 ecpmGapLow (double), 2 ecpmGapHigh (double). */
    public static final class EcpmGap {
        private double ecpmGapLow;
        private double ecpmGapHigh;

        public double getEcpmGapLow() {
            return ecpmGapLow;
        }

        public double getEcpmGapHigh() {
            return ecpmGapHigh;
        }

        /**
         * A field that never appears keeps its Java default, 0.0 for either bound.
         */
        static EcpmGap read(CodedInputStream in) throws IOException {
            EcpmGap msg = new EcpmGap();
            int tag;
            while ((tag = in.readTag()) != 0) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    // readDouble reads the 8-byte little-endian fixed64 value that protobuf uses
                    // for doubles.
                    case 1: msg.ecpmGapLow = in.readDouble(); break;
                    case 2: msg.ecpmGapHigh = in.readDouble(); break;
                    default: in.skipField(tag);
                }
            }
            return msg;
        }
    }

    /**
     * AdAutoStrategyTable: 1 adPlatforms (repeated string), 2 bidPriceLow (double),
     * 3 bidPriceHigh (double), 4 autoStrategyDetails (repeated EcpmGap).
     */
    public static final class AdAutoStrategyTable {
        /**
         * Each field-1 occurrence appends one platform name, in wire order.
         */
        private final List<String> adPlatforms = new ArrayList<>();
        private double bidPriceLow;
        private double bidPriceHigh;
        private final List<EcpmGap> autoStrategyDetails = new ArrayList<>();

        public List<String> getAdPlatformsList() {
            return Collections.unmodifiableList(adPlatforms);
        }

        public double getBidPriceLow() {
            return bidPriceLow;
        }

        public double getBidPriceHigh() {
            return bidPriceHigh;
        }

        public List<EcpmGap> getAutoStrategyDetailsList() {
            return Collections.unmodifiableList(autoStrategyDetails);
        }

        static AdAutoStrategyTable read(CodedInputStream in) throws IOException {
            AdAutoStrategyTable msg = new AdAutoStrategyTable();
            int tag;
            while ((tag = in.readTag()) != 0) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes that
                    // are not valid UTF-8, which aborts the whole parse.
                    case 1: msg.adPlatforms.add(in.readStringRequireUtf8()); break;
                    case 2: msg.bidPriceLow = in.readDouble(); break;
                    case 3: msg.bidPriceHigh = in.readDouble(); break;
                    // Each field-4 occurrence is one length-prefixed EcpmGap, read inside its own
                    // limit.
                    case 4: msg.autoStrategyDetails.add(readMessage(in, EcpmGap::read)); break;
                    default: in.skipField(tag);
                }
            }
            return msg;
        }
    }

    /**
     * AdAutoStrategy: 1 autoStrategyId (string), 2 adPositionType (int32), 3 url (string),
     * 4 adAutoStrategyTables (repeated AdAutoStrategyTable).
     */
    public static final class AdAutoStrategy {
        /**
         * Both strings start empty rather than null, so a strategy without an id or url still
         * returns non-null strings from its getters.
         */
        private String autoStrategyId = "";
        private int adPositionType;
        private String url = "";
        private final List<AdAutoStrategyTable> adAutoStrategyTables = new ArrayList<>();

        public String getAutoStrategyId() {
            return autoStrategyId;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public String getUrl() {
            return url;
        }

        public List<AdAutoStrategyTable> getAdAutoStrategyTablesList() {
            return Collections.unmodifiableList(adAutoStrategyTables);
        }

        /**
         * Wraps the stream and reads until its end, so the whole stream is taken as one
         * AdAutoStrategy message.
         */
        public static AdAutoStrategy parseFrom(InputStream input) throws IOException {
            return read(CodedInputStream.newInstance(input));
        }

        /**
         * Same as the stream form, over the whole byte array.
         */
        public static AdAutoStrategy parseFrom(byte[] data) throws IOException {
            return read(CodedInputStream.newInstance(data));
        }

        static AdAutoStrategy read(CodedInputStream in) throws IOException {
            AdAutoStrategy msg = new AdAutoStrategy();
            int tag;
            while ((tag = in.readTag()) != 0) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1: msg.autoStrategyId = in.readStringRequireUtf8(); break;
                    // readInt32 reads a varint and keeps its low 32 bits.
                    case 2: msg.adPositionType = in.readInt32(); break;
                    case 3: msg.url = in.readStringRequireUtf8(); break;
                    // Each field-4 occurrence appends one table, so the tables keep their wire
                    // order.
                    case 4: msg.adAutoStrategyTables.add(readMessage(in, AdAutoStrategyTable::read)); break;
                    default: in.skipField(tag);
                }
            }
            return msg;
        }
    }

    /**
     * The strategy request's answer: 1 autoStrategies (repeated AdAutoStrategy),
     * 2 autoV2Strategies (repeated AdAutoStrategy).
     */
    public static final class AdAutoStrategyResponse {
        private final List<AdAutoStrategy> autoStrategies = new ArrayList<>();
        private final List<AdAutoStrategy> autoV2Strategies = new ArrayList<>();

        public List<AdAutoStrategy> getAutoStrategiesList() {
            return Collections.unmodifiableList(autoStrategies);
        }

        public List<AdAutoStrategy> getAutoV2StrategiesList() {
            return Collections.unmodifiableList(autoV2Strategies);
        }

        /**
         * Same tag loop as the strategy-file answer, over the same two field numbers.
         */
        public static AdAutoStrategyResponse parseFrom(byte[] data) throws IOException {
            CodedInputStream in = CodedInputStream.newInstance(data);
            AdAutoStrategyResponse msg = new AdAutoStrategyResponse();
            int tag;
            while ((tag = in.readTag()) != 0) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1: msg.autoStrategies.add(readMessage(in, AdAutoStrategy::read)); break;
                    case 2: msg.autoV2Strategies.add(readMessage(in, AdAutoStrategy::read)); break;
                    default: in.skipField(tag);
                }
            }
            return msg;
        }
    }

    /**
     * Lets readMessage take any message's static read, such as EcpmGap::read, as a method
     * reference.
     */
    interface Reader<T> {
        T read(CodedInputStream in) throws IOException;
    }

    /** Reads one length-delimited embedded message. */
    static <T> T readMessage(CodedInputStream in, Reader<T> reader) throws IOException {
        // readRawVarint32 reads the message's length prefix and pushLimit caps reading at that
        // many bytes, returning the outer limit; with a prefix of 12 the inner readTag returns 0
        // after 12 bytes.
        int limit = in.pushLimit(in.readRawVarint32());
        T msg = reader.read(in);
        // Restores the outer limit so the caller's loop goes on past the nested message; without
        // it the outer read would stop at the inner message's end.
        in.popLimit(limit);
        return msg;
    }
}
