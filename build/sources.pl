#!/usr/bin/perl
# Copies src/main/java to <out> without the files that left-out.txt matches (one Ant pattern a line,
# relative to src/main/java, '# reason' after it). Files whose content is unchanged keep their time stamp.
# Usage: sources.pl <basedir> <out dir>
use strict; use warnings; use File::Find; use File::Path qw(make_path remove_tree); use File::Copy; use File::Compare;
my ($base, $out) = @ARGV;
my @pats;
if (open(my $fh, '<', "$base/left-out.txt")) {
  while (<$fh>) {
    s/#.*//; s/^\s+|\s+$//g; next unless length; s{^/}{}; $_ .= '**' if m{/$};
    my ($re, $i) = ('', 0);
    while ($i < length) {
      my $r = substr($_, $i);
      if ($r =~ m{^\*\*/}) { $re .= '(?:.*/)?'; $i += 3 }
      elsif ($r =~ m{^\*\*}) { $re .= '.*'; $i += 2 }
      elsif ($r =~ m{^\*}) { $re .= '[^/]*'; $i++ }
      elsif ($r =~ m{^\?}) { $re .= '[^/]'; $i++ }
      else { $re .= quotemeta(substr($r, 0, 1)); $i++ }
    }
    push @pats, qr/^$re$/;
  }
  close $fh;
}
my $src = "$base/src/main/java"; my (%keep, $n, $left);
find({ no_chdir => 1, wanted => sub {
  return unless -f $_;
  (my $rel = $_) =~ s{^\Q$src\E/}{};
  if (grep { $rel =~ $_ } @pats) { $left++; return }
  $keep{$rel} = 1; $n++;
  my $dst = "$out/$rel"; (my $dir = $dst) =~ s{/[^/]*$}{}; make_path($dir);
  copy($_, $dst) or die "$dst: $!" if !-e $dst || compare($_, $dst) != 0;
}}, $src);
find({ no_chdir => 1, wanted => sub {   # drop what is left out now
  return unless -f $_; (my $rel = $_) =~ s{^\Q$out\E/}{}; unlink $_ unless $keep{$rel};
}}, $out) if -d $out;
print "sources: $n files compiled, ", ($left // 0), " left out (left-out.txt)\n";
