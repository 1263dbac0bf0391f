// Stand-in for DataRangers AppLog SDK's Encryptor: encrypts AppLog's upload payloads. Named only as a type by unnamed.AppLogApi; no member is called.
package com.bytedance.applog;

public interface Encryptor {
}
