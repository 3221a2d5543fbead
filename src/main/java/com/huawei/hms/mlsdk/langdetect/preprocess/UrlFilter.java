package com.huawei.hms.mlsdk.langdetect.preprocess;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlFilter
        implements TextFilter {
    private static final Pattern URL_PATTERN = Pattern
            .compile("(about|android|attachment|" +
                    "bitcoin|bitcoincash|chrome|chrome-extension|cvs|" +
                    "data|dns|ed2k|fax|feed|" +
                    "file|ftp|git|" +
                    "http|https|imap|irc|irc6|ircs|jar|jms|ldap|ldaps|" +
                    "magnet|mailto|mms|mongodb|mvn|" +
                    "news|nfs|nntp|" +
                    "proxy|redis|rediss|res|resource|rmi|rsync|rtmfp|rtmp|rtsp|" +
                    "sftp|shttp|sip|skype|sms|smtp|snmp|ssh|svn|" +
                    "telnet|tv|" +
                    "udp|urn|" +
                    "view-source|" +
                    "ws|wss):(//)?[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]");

    @Override
    public String filter(String input) {

        Matcher matcher = URL_PATTERN.matcher(input);
        return matcher.replaceAll(" ");
    }
}
