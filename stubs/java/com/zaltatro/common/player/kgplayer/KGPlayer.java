package com.zaltatro.common.player.kgplayer; public class KGPlayer {}
