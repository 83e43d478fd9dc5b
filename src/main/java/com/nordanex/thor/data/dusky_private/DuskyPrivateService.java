package com.nordanex.thor.data.dusky_private;

/**
 * The backend's private API for calls that go past DuskyPrivateRequester; none are made yet.
 */
public interface DuskyPrivateService {
}
