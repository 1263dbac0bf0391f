package unnamed

/**
 * The name WithDrawViewModel calls the user's stored session by (saveLoginResponse,
 * updateSignValue): the same object as UserSession.
 */
typealias UserInfoManager = UserSession
