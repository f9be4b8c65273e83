package com.syrevel.funarty.fragment

    /**
     * Argument keys for this fragment's bundle; they are private to this file.
     */
    private const val ARG_PARAM1 = "param1"
    private const val ARG_PARAM2 = "param2"
