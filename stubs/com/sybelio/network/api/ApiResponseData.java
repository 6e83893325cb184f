package com.sybelio.network.api;

/**
 * Stand-in for the maker's network library's response base class: the type that request
 * callbacks hand over; each parsed response of the project extends it.
 */
public class ApiResponseData {
}
