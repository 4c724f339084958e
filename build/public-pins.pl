#!/usr/bin/perl
# Pins the ids of the first commit's partial R.java files: writes <public> entries for each of their
# symbols that the linked table defines (aapt's R.txt of a first link), so that a second link gives
# them the same values. aapt v1 wants attr as type 1, where these files have anim (attr is their type 4):
# anim and attr are pinned crosswise, and swap-types.py swaps the two types back after the link.
# Usage: public-pins.pl <R.txt> <out values xml> <R.java>...
use strict; use warnings;
my ($rtxt, $out, @files) = @ARGV;
my %def; open(my $fh, '<', $rtxt) or die "$rtxt: $!";
while (<$fh>) { $def{"$1 $2"} = 1 if /^int (\w+) (\w+) /; } close $fh;
my (%pin, %seen, $missing, $clash); my %cross = (1 => 4, 4 => 1);
for my $f (@files) {
  open(my $in, '<', $f) or die "$f: $!"; my $type;
  while (<$in>) {
    if (/class (\w+)\s*\{/) { $type = $1; next; }
    next unless $type && /static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;/;
    my ($name, $v) = ($1, $2); $v = hex($v) if $v =~ /^0x/;
    next unless ($v >> 24) == 0x7f;
    my $t = $v >> 16 & 0xff; $v = $v & 0xff00ffff | $cross{$t} << 16 if $cross{$t};
    my $k = ($type eq 'navigation' ? 'transition' : $type) . " $name";   # graphs are linked as transition/
    if (!$def{$k}) { $missing++; next; }
    if (exists $pin{$k} && $pin{$k} != $v) { $clash++; next; }
    next if $seen{$v}++ && !exists $pin{$k};
    $pin{$k} = $v;
  }
  close $in;
}
open(my $o, '>', $out) or die "$out: $!";
print $o "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n";
for my $k (sort keys %pin) { my ($t, $n) = split / /, $k;
  print $o "  <item type=\"id\" name=\"$n\"/>\n" if $t eq 'id';   # an id made by @+id alone can't be public
  printf $o "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", $t, $n, $pin{$k}; }
print $o "</resources>\n"; close $o;
print "public-pins: ", scalar(keys %pin), " pinned, ", ($missing // 0), " not defined yet, ", ($clash // 0), " clashing\n";
