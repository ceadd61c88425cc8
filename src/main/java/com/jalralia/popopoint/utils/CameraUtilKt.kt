package com.jalralia.popopoint.utils
